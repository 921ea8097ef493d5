// Stand-in for Fabric io.fabric.sdk.android.Fabric (starts the local crash-report stand-in).
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Starts the kits given; with nothing to send out, it only logs which ones.
 */
public class Fabric {

	private static final String TAG = "Fabric";

	private final Object[] kits;

	private Fabric(Object[] kits) {
		this.kits = kits;
	}

	public static Fabric with(Context context, Object... kits) {
		Fabric fabric = new Fabric(kits);
		Log.d(TAG, "Kits started locally: " + Arrays.toString(fabric.kits));
		return fabric;
	}
}
