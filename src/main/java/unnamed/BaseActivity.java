package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity whose lifecycle is also passed to an AppDelegate. The delegate does not touch the
 * window in onCreate, so subclasses can still request window features after super.onCreate.
 */
public class BaseActivity extends Activity implements DelegateCallback {

    private AppDelegate delegate;

    public AppDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppDelegate.create(this, this);
        }
        return delegate;
    }

    public TitleBar getTitleBar() {
        return new TitleBar(getActionBar());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getDelegate().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }
}
