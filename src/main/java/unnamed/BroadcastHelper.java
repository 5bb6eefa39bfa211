package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends broadcasts inside the app only.
 */
public class BroadcastHelper {
    public static BroadcastHelper instance;

    public final Context context;

    public BroadcastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastHelper(context);
        }
        return instance;
    }

    public boolean send(Intent intent) {
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
