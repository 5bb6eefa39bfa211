/*
 * Runnable that opens StartActivity from the given splash activity and then finishes that
 * activity, so the back button does not return to the splash.
 */
package com.prilalor.photocutout.photoeditor;

import android.content.Intent;

public class DelayedLaunchTask implements Runnable {
    public final SpleshScreenActivity activity;

    public DelayedLaunchTask(SpleshScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, StartActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
