package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Delegate that forwards content and window calls to the host's window.
 */
public class AppDelegateImpl extends AppDelegate {

    public static final AppUtils utils = new AppUtils();

    public final Context context;
    public final Window window;
    public final DelegateCallback callback;
    public final Object host;
    public int nightMode;

    public AppDelegateImpl(Context context, Window window, DelegateCallback callback, Object host) {
        this.context = context;
        this.window = window;
        this.callback = callback;
        this.host = host;
    }

    // An activity's delegate is created without a window, so the window is asked for when needed.
    public Window getWindow() {
        return window != null ? window : callback.getWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerDelegate(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        unregisterDelegate(this);
    }

    @Override
    public void setContentView(View v) {
        getWindow().setContentView(v);
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams lp) {
        getWindow().setContentView(v, lp);
    }

    @Override
    public void addContentView(View v, ViewGroup.LayoutParams lp) {
        getWindow().addContentView(v, lp);
    }

    @Override
    public void setTitle(CharSequence title) {
        getWindow().setTitle(title);
    }

    @Override
    public boolean requestFeature(int featureId) {
        return getWindow().requestFeature(featureId);
    }

    @Override
    public void setNightMode(int mode) {
        nightMode = mode;
    }
}
