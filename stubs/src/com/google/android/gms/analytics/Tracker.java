// Stand-in for Google Play services analytics com.google.android.gms.analytics.Tracker (records nothing outward).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Completes each hit with the tracking id and the current screen name, and writes it to the log
 * when the logger is verbose. Nothing leaves the device.
 */
public class Tracker {

	private static final String TAG = "GAv4";

	private final String trackingId;
	private final Logger logger;
	private String screenName;
	private boolean exceptionReporting;

	Tracker(String trackingId, Logger logger) {
		this.trackingId = trackingId;
		this.logger = logger;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * Uncaught exceptions would be sent as hits; with nothing sent out, only the choice is kept.
	 */
	public void enableExceptionReporting(boolean enable) {
		exceptionReporting = enable;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("&tid", trackingId);
		if (screenName != null) {
			hit.put("&cd", screenName);
		}
		if (logger.isVerbose()) {
			Log.v(TAG, "hit " + hit + (exceptionReporting ? " (exception reporting on)" : ""));
		}
	}
}
