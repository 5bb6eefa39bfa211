// Plain stand-in for an Appnext SDK internal (com.appnext.base.b.k): the limit-ad-tracking check.
// Nothing here can ask the device, so it answers with the stored "lat" setting (false when unset).
package com.appnext.base.b;

import android.content.Context;

public class k {
    public static boolean p(Context context) {
        i.cG().init(context);
        return i.cG().getBoolean("lat", false);
    }
}
