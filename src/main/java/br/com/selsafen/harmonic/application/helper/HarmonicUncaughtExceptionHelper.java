/*
 * Decides whether an uncaught throwable may be handled instead of crashing, and can relaunch the
 * app or end its process. canBeCaught logs the throwable and checks the debuggable flag in
 * production, and in other environments delegates to canBeCaughtByCause or canBeCaughtByType.
 * restartApplication sets its relaunch alarm before calling destroyApplication, because nothing
 * runs after the exit.
 */
package br.com.selsafen.harmonic.application.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import br.com.selsafen.business.base.rest.EnvironmentManager;
import br.com.selsafen.business.base.rest.EnvironmentType;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.infra.util.DeviceUtil;

public class HarmonicUncaughtExceptionHelper {
	
	/**
	 * Em Producao registra o erro e permite trata-lo apenas fora do modo
	 * debug. Nos demais ambientes verifica o tipo do erro ou de sua causa.
	 * 
	 * @param context
	 * @param uncaughtThrowable
	 * @return true se o erro pode ser tratado, false caso contrário
	 */
	public static boolean canBeCaught(Context context,
			Throwable uncaughtThrowable) {

		boolean result = false;

		EnvironmentType currentEnvironmentType = EnvironmentManager.getCurrentEnvironment(context);

		if ((currentEnvironmentType != null)
				&& (currentEnvironmentType.equals(EnvironmentType.PROD))) {
			final String CALLER_CLASS = HarmonicUncaughtExceptionHelper.class
					.getSimpleName();
			final String ERROR_MSG = "HarmonicUncaughtExceptionHelper exception caught on PROD Environment";

			// The throwable is logged wrapped in a new Exception that has it as cause; a null
			// throwable is logged with no exception.
			ErrorManager.logError(
					CALLER_CLASS,
					ERROR_MSG,
					uncaughtThrowable == null ? null : new Exception(
							uncaughtThrowable));

			// In production every throwable, whatever its type, counts as handled unless the build
			// is debuggable.
			result = !DeviceUtil.isDebuggable(context);
		} else {
			if (uncaughtThrowable != null) {
				// When a cause exists, only the cause is tested. For example, a RuntimeException
				// caused by OutOfMemoryError yields true, while an OutOfMemoryError whose cause
				// does not match yields false.
				if (uncaughtThrowable.getCause() != null) {
					result = canBeCaughtByCause(uncaughtThrowable);
				} else {
					result = canBeCaughtByType(uncaughtThrowable);
				}
			}
		}

		return result;
	}

	public static boolean canBeCaughtByCause(Throwable uncaughtThrowable) {
		return (uncaughtThrowable.getCause() instanceof InstantiationException)
				|| (uncaughtThrowable.getCause() instanceof android.support.v4.app.Fragment.InstantiationException)
				|| (uncaughtThrowable.getCause() instanceof OutOfMemoryError);
	}

	public static boolean canBeCaughtByType(Throwable uncaughtThrowable) {
		return (uncaughtThrowable instanceof InstantiationException)
				|| (uncaughtThrowable instanceof android.support.v4.app.Fragment.InstantiationException)
				|| (uncaughtThrowable instanceof OutOfMemoryError);
	}

	public static void restartApplication(Context context) {
		Intent intent = new Intent(context, BootstrapActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The alarm fires 100 ms from now and RTC_WAKEUP wakes the device if needed, so
		// BootstrapActivity starts after this process has exited.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100,
				pendingIntent);

		destroyApplication();
	}

	public static void destroyApplication() {
		System.exit(2);
	}

}
