package com.appnext.base.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.base.a.a.a;
import com.appnext.base.a.b.c;
import com.appnext.base.b.d;
import com.appnext.base.b.e;
import com.appnext.base.b.i;
import com.appnext.base.b.k;
import com.appnext.core.g;
import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.ArrayList;

/**
 * The operation management service
 */
public class OperationService
		extends IntentService {

	public final static String TAG = OperationService.class.getSimpleName();

	/**
	 * IntentService uses this name for its worker thread; onHandleIntent runs there one intent at
	 * a time, so c and d never run at once.
	 */
	public OperationService() {
		super(OperationService.class.getName());
	}

	/**
	 * Check if the intent contains detected activities
	 *
	 * @param intent The intent to check
	 * @return Boolean value reflects the intent status
	 */
	public static boolean b(Intent intent) {
		// Null intent or missing extras mean the intent is not a detected-activities request, and
		// it falls through to the configuration path.
		if (intent == null)
			return false;
		Bundle extras = intent.getExtras();
		if (extras == null)
			return false;
		String detectedActivitiesKey = extras.getString("com.appnext.sdk.DETECTED_ACTIVITIES");
		// The extra must hold its own key name as value; any other value sends the intent to c.
		return (detectedActivitiesKey != null &&
				detectedActivitiesKey.equals("com.appnext.sdk.DETECTED_ACTIVITIES"));
	}

	/**
	 * Perform the configuration operation
	 *
	 * @param intent The intent to perform the configuration operation
	 */
	private void c(Intent intent) {
		try {
			String action = null;
			c configData;
			Bundle optionsBundle = null;
			i.cG().init(getApplicationContext());
			d.init(getApplicationContext());
			a.g(getApplicationContext());
			// When k.p holds, the "lat" flag is stored and no operation runs, even if the intent
			// carries configuration.
			if (k.p(getApplicationContext())) {
				i.cG().putBoolean("lat", true);
				return;
			}
			configData = null;
			if (intent != null) {
				String config = intent.getStringExtra("config_data_obj");
				action = intent.getStringExtra("action");
				optionsBundle = intent.getExtras();
				e.cz();
				configData = e.av(config);
			}
			// Config that is missing or that e.av cannot turn into an object ends the call here.
			if (configData == null)
				return;
			String type = configData.bf();

			// Skip interval operations that were last updated less than four seconds ago
			if (type != null && !type.equalsIgnoreCase("monitoring") && "interval".equalsIgnoreCase(configData.bh())) {
				String operationKey = configData.getKey() + "_lastupdate";
				long lastUpdate = i.cG().getLong(operationKey, 0);
				// With a stored time of 0 the difference is large, so the first run is never
				// skipped.
				if (System.currentTimeMillis() - lastUpdate < 4000)
					return;
			}
			// The intent's "action" extra takes precedence; the config key is used only when the
			// extra is absent.
			com.appnext.base.operations.c.bG().a(action != null ? action : configData.getKey(), configData, optionsBundle);
		} catch (Throwable e) {
			g.c(e);
		}
	}

	/**
	 * Broadcast detected activities.
	 *
	 * @param intent The intent to broadcast
	 */
	private void d(Intent intent) {
		ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
		if (result != null) {
			// The cast assumes getProbableActivities returns an ArrayList, which the Serializable
			// extra needs.
			ArrayList probableActivities = (ArrayList) result.getProbableActivities();
			if (probableActivities != null) {
				Intent broadcastIntent = new Intent("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION");
				broadcastIntent.putExtra("com.appnext.sdk.ACTIVITIES_EXTRA", probableActivities);
				LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
			}
		}
	}

	/**
	 * @param intent The intent to handle
	 */
	@Override
	public void onHandleIntent(Intent intent) {
		// Activity results and configuration requests arrive through the same service; b decides
		// the route.
		if (b(intent))
			d(intent);
		else
			c(intent);
	}

}
