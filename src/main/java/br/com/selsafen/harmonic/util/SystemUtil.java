package br.com.selsafen.harmonic.util;

import android.os.Build;

public class SystemUtil {

	/**
	 * @return true if ICS version of Android SO, false if not
	 */
	public static boolean isAndroidICS() {
		boolean isReturn = false;

		// True below API 16, and also for release "4.1.1" on API 16 or above.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			isReturn = true;
		} else {
			if (Build.VERSION.RELEASE.equals("4.1.1")) {
				isReturn = true;
			}
		}

		return isReturn;
	}
	
}
