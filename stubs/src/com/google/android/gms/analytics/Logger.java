// Stand-in for Google Play services analytics com.google.android.gms.analytics.Logger.
package com.google.android.gms.analytics;

/**
 * How much the trackers write to the log: level 0 writes every hit, higher levels none.
 */
public class Logger {

	private int logLevel = 1;

	Logger() {
	}

	public void setLogLevel(int level) {
		logLevel = level;
	}

	boolean isVerbose() {
		return logLevel == 0;
	}
}
