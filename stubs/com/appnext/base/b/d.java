// Plain stand-in for an Appnext SDK internal (com.appnext.base.b.d): keeps the application context.
package com.appnext.base.b;

import android.content.Context;

public class d {
    public static Context context;

    public static void init(Context context) {
        d.context = context.getApplicationContext();
    }
}
