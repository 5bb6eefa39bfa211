// Plain stand-in for an Appnext SDK internal (com.appnext.base.b.i): the settings store, kept in
// SharedPreferences.
package com.appnext.base.b;

import android.content.Context;
import android.content.SharedPreferences;

public class i {
    public static final i instance = new i();

    public SharedPreferences prefs;

    public static i cG() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("appnext_base_settings", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }
}
