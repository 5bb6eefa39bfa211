// Plain stand-in for an Appnext SDK internal (com.appnext.base.a.b.c): one operation's configuration,
// made by com.appnext.base.b.e.av from JSON text {"key": ..., "type": ..., "schedule": ...}.
package com.appnext.base.a.b;

public class c {
    public final String key;
    public final String type;
    public final String schedule;

    public c(String key, String type, String schedule) {
        this.key = key;
        this.type = type;
        this.schedule = schedule;
    }

    public String getKey() {
        return key;
    }

    // The operation type, e.g. "monitoring".
    public String bf() {
        return type;
    }

    // How the operation is scheduled, e.g. "interval".
    public String bh() {
        return schedule;
    }
}
