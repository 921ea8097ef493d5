package br.com.selsafen.infra.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static int getDaysBetween(Date inicial, Date end) {
		// Division truncates toward zero: 47 hours gives 1 day. The result is negative when end
		// precedes inicial.
		long hours = ((end.getTime() - inicial.getTime()) / 1000) / 3600;
		return (int) hours / 24;
	}

	/**
	 * @return Período em milisegundos entre os parâmetros.
	 */
	public static long getDiferencaMilliSegundos(Date dateIni, Date dateFim) {
		return dateFim.getTime() - dateIni.getTime();
	}

	
	public static boolean canExecuteDaily(Long lastExecutionTime) {
		boolean result = true;
		// A value of 0 means there is no previous run, so execution is allowed. A null value
		// throws on unboxing.
		if (lastExecutionTime != 0) {
			Calendar today = Calendar.getInstance();
			Calendar lastExecution = Calendar.getInstance();
			// Days are compared in the default time zone.
			lastExecution.setTime(new Date(lastExecutionTime));
			// Blocked only when the last execution happened on the same day of the same year
			if (today.get(Calendar.YEAR) == lastExecution.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == lastExecution.get(Calendar.DAY_OF_YEAR)) {
				result = false;
			}
		}
		return result;
	}
	
	
}
