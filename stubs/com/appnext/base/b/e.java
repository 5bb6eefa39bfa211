// Plain stand-in for an Appnext SDK internal (com.appnext.base.b.e): turns configuration JSON text
// into a com.appnext.base.a.b.c.
package com.appnext.base.b;

import com.appnext.base.a.b.c;

import org.json.JSONException;
import org.json.JSONObject;

public class e {
    public static final e instance = new e();

    public static e cz() {
        return instance;
    }

    // Null for missing text, text that is not a JSON object, or an object without "key".
    public static c av(String config) {
        if (config == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(config);
            return new c(json.getString("key"), json.optString("type", null), json.optString("schedule", null));
        } catch (JSONException ex) {
            return null;
        }
    }
}
