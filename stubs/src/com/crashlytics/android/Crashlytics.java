// Stand-in for Crashlytics com.crashlytics.android.Crashlytics (crash reports stay on the device).
package com.crashlytics.android;

/**
 * The crash-report kit. Crashes are not sent anywhere; the system log already holds them.
 */
public class Crashlytics {

	@Override
	public String toString() {
		return "Crashlytics (local stand-in)";
	}
}
