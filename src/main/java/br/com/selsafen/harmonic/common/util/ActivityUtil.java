/*
 * Tells whether an activity can still be used: it must be non-null and not finishing.
 */
package br.com.selsafen.harmonic.common.util;

import android.support.v4.app.FragmentActivity;

public class ActivityUtil {

	public static boolean isActivityRunning(FragmentActivity activity) {
		return activity != null && !activity.isFinishing();
	}

}
