// Stand-in for Google Play services cast com.google.android.gms.cast.CastDevice (the stand-in cast device).
package com.google.android.gms.cast;

import android.os.Bundle;

/**
 * A cast device, carried in the extras of its media route.
 */
public class CastDevice {

	private static final String EXTRA_DEVICE_ID = "com.google.android.gms.cast.EXTRA_CAST_DEVICE_ID";
	private static final String EXTRA_FRIENDLY_NAME = "com.google.android.gms.cast.EXTRA_CAST_DEVICE_NAME";

	private final String deviceId;
	private final String friendlyName;

	public CastDevice(String deviceId, String friendlyName) {
		this.deviceId = deviceId;
		this.friendlyName = friendlyName;
	}

	/**
	 * The device a route's extras name, or null when they name none.
	 */
	public static CastDevice getFromBundle(Bundle extras) {
		if (extras == null || extras.getString(EXTRA_DEVICE_ID) == null) {
			return null;
		}
		return new CastDevice(extras.getString(EXTRA_DEVICE_ID), extras.getString(EXTRA_FRIENDLY_NAME));
	}

	public void putInBundle(Bundle extras) {
		extras.putString(EXTRA_DEVICE_ID, deviceId);
		extras.putString(EXTRA_FRIENDLY_NAME, friendlyName);
	}

	@Override
	public String toString() {
		return friendlyName + " (" + deviceId + ")";
	}
}
