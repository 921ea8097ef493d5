// Stand-in for Google Play services com.google.android.gms.common.api.Status.
package com.google.android.gms.common.api;

/**
 * Outcome of a call on a {@link GoogleApiClient}: code 0 is success.
 */
public final class Status {

	public static final int SUCCESS = 0;
	public static final int FAILURE = 13;

	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public boolean isSuccess() {
		return statusCode == SUCCESS;
	}
}
