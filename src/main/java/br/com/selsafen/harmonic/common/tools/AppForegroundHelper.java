package br.com.selsafen.harmonic.common.tools;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import br.com.selsafen.harmonic.application.AndroidAdapter;

import java.util.List;

/**
 * Tells whether the application is in the foreground, asking the system for the importance of
 * the app's own process.
 */
public class AppForegroundHelper {

	/**
	 * True when the app's process is a foreground process (an activity of the app is visible). False
	 * before the application context exists.
	 */
	public static boolean isApplicationInForeground() {
		Context context = AndroidAdapter.getContext();
		if (context == null) {
			return false;
		}

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}

		String packageName = context.getPackageName();
		for (RunningAppProcessInfo process : processes) {
			if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& packageName.equals(process.processName)) {
				return true;
			}
		}
		return false;
	}
}
