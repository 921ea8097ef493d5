// Stand-in for Google Play services com.google.android.gms.common.ConnectionResult.
package com.google.android.gms.common;

/**
 * Outcome of reaching Play services or one of its APIs.
 */
public class ConnectionResult {

	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
