// Stand-in for Google Play services analytics com.google.android.gms.analytics.GoogleAnalytics (sends nothing out).
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Makes the trackers of the app. Hits stay on this device: at most they are written to the log.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Logger logger = new Logger();

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId, logger);
	}

	public Logger getLogger() {
		return logger;
	}
}
