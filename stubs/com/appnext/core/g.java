// Plain stand-in for an Appnext SDK internal (com.appnext.core.g): logs errors.
package com.appnext.core;

import android.util.Log;

public class g {
    public static void c(Throwable t) {
        Log.e("Appnext", "operation failed", t);
    }
}
