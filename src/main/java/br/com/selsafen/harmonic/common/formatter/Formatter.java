package br.com.selsafen.harmonic.common.formatter;

import java.util.Locale;

/**
 * Formats values for display.
 */
public class Formatter {

	/**
	 * Formats a duration given in seconds as m:ss, or h:mm:ss from one hour on. For example, 65 gives
	 * "1:05" and 3725 gives "1:02:05". Negative values count as 0.
	 */
	public static String formatDurationTime(int seconds) {
		int total = Math.max(seconds, 0);
		int hours = total / 3600;
		int minutes = (total % 3600) / 60;
		int secs = total % 60;

		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%d:%02d", minutes, secs);
	}
}
