// Plain stand-in for an Appnext SDK internal (com.appnext.base.operations.c): the operations runner.
// Running an operation records it and stores its time as <key>_lastupdate in the settings store.
package com.appnext.base.operations;

import android.os.Bundle;

import com.appnext.base.b.i;

import java.util.ArrayList;
import java.util.List;

public class c {
    public static final c instance = new c();

    public final List<Run> runs = new ArrayList<>();

    public static c bG() {
        return instance;
    }

    public void a(String action, com.appnext.base.a.b.c config, Bundle options) {
        runs.add(new Run(action, config.getKey()));
        i.cG().putLong(config.getKey() + "_lastupdate", System.currentTimeMillis());
    }

    public static class Run {
        public final String action;
        public final String key;

        public Run(String action, String key) {
            this.action = action;
            this.key = key;
        }
    }
}
