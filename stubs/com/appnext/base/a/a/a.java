// Plain stand-in for an Appnext SDK internal (com.appnext.base.a.a.a): keeps the application context.
package com.appnext.base.a.a;

import android.content.Context;

public class a {
    public static Context context;

    public static void g(Context context) {
        a.context = context.getApplicationContext();
    }
}
