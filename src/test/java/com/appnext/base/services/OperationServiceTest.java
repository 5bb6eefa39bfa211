/*
 * Robolectric tests that feed intents to OperationService and check two outputs: local broadcasts
 * picked up by a registered receiver, and entries appended to the runs list. Each test runs the
 * service synchronously through handle. tearDown unregisters the receiver and clears runs, because
 * both outlive a single test.
 */
package com.appnext.base.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.base.b.i;
import com.appnext.base.operations.c;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperationServiceTest {
    static final String KEY = "com.appnext.sdk.DETECTED_ACTIVITIES";
    /**
     * runs is the list held by the object c.bG() returns; it is shared across tests, which is why
     * tearDown clears it.
     */
    final List<c.Run> runs = c.bG().runs;
    final List<Object> got = new ArrayList<>();
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each received broadcast adds its extra to got, so got's order and size show how many
            // broadcasts arrived and in what order.
            got.add(intent.getSerializableExtra("com.appnext.sdk.ACTIVITIES_EXTRA"));
        }
    };

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        runs.clear();
    }

    void handle(Intent intent) {
        // create builds the service, and handleIntent runs its intent handling on the test thread,
        // so its effects are visible as soon as this returns.
        Robolectric.buildIntentService(OperationService.class, intent).create().handleIntent();
    }

    @Test
    public void broadcastsDetectedActivities() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(receiver, new IntentFilter("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION"));
        ArrayList<DetectedActivity> acts = new ArrayList<>();
        acts.add(new DetectedActivity(DetectedActivity.WALKING, 80));
        // The KEY extra is set to KEY itself; the third test sends another value under the same
        // key, and nothing runs in that case.
        handle(new Intent().putExtra(KEY, KEY).putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                new ActivityRecognitionResult(acts, 1L, 2L)));
        // Local broadcasts are delivered through the main looper, so it is idled before got is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one broadcast is expected, carrying the same activity list, and no operation
        // run.
        assertEquals(List.of(acts), got);
        assertEquals(0, runs.size());
    }

    @Test
    public void configRunsOperationButNotTwiceWithinFourSeconds() {
        String cfg = "{\"key\":\"k\",\"type\":\"t\",\"schedule\":\"interval\"}";
        handle(new Intent().putExtra("config_data_obj", cfg).putExtra("action", "go"));
        // The same config sent again without an action extra adds no second run, so only the
        // first, with action "go", is recorded.
        handle(new Intent().putExtra("config_data_obj", cfg));
        assertEquals(1, runs.size());
        assertEquals("go", runs.get(0).action);
        String mon = "{\"key\":\"m\",\"type\":\"monitoring\",\"schedule\":\"interval\"}";
        handle(new Intent().putExtra("config_data_obj", mon));
        // A monitoring config adds a run on both sends, taking the count from 1 to 3. With no
        // action extra, the test expects the run's action to equal the config key "m".
        handle(new Intent().putExtra("config_data_obj", mon));
        assertEquals(3, runs.size());
        assertEquals("m", runs.get(2).action);
    }

    @Test
    public void badConfigOrLatRunsNothing() {
        // Malformed JSON, a KEY extra with a different value, and a config sent after "lat" is set
        // true are each expected to add no run.
        handle(new Intent().putExtra("config_data_obj", "{oops"));
        handle(new Intent().putExtra(KEY, "other"));
        i.cG().putBoolean("lat", true);
        handle(new Intent().putExtra("config_data_obj", "{\"key\":\"k\"}"));
        assertEquals(0, runs.size());
    }
}
