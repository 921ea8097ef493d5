/*
 * Refuses a move to the previous item when it comes within 500 of the last recorded call, except
 * during "SHOW" playback, which is always allowed and clears the state. The count and timestamp
 * are static and shared, and refused calls also refresh the timestamp.
 */
package br.com.selsafen.harmonic.player.behaviour.error;

import br.com.selsafen.harmonic.util.SystemUtil;
import br.com.selsafen.infra.util.DateUtil;

import java.util.Date;

public class ErrorPreviousHelper extends AbstractErrorHelper{

	private final int MAX_PREVIOUS_COUNT = 1;
	
	private static Date lastPreviousCalled = new Date(1417523758877L);

	private static int previousCount;
	
	/**
	 * Per-instance window, compared against the static timestamp shared by all instances.
	 */
	private long MAX_SECONDS_BETWEEN_PREVIOUS;
	
	public ErrorPreviousHelper() {
		if(SystemUtil.isAndroidICS()){}
		MAX_SECONDS_BETWEEN_PREVIOUS = 500;
	}
	
	public boolean canPrevious(){
		boolean allowed = true;
		if(isPlayingShow()) {
			reset();
		}
		else {
			long milliSegundos = DateUtil.getDiferencaMilliSegundos(lastPreviousCalled, new Date());
			if(milliSegundos < MAX_SECONDS_BETWEEN_PREVIOUS){
				previousCount++;
				// Example: two calls 300 apart raise the count to 1, which meets the limit. The
				// second call is refused, and the counter resets.
				if(previousCount >= MAX_PREVIOUS_COUNT){
					reset();
					allowed = false;
				}
			}
			else {
				previousCount = 0;
			}
			lastPreviousCalled = new Date();
		}
		return allowed;
	}

	private static void reset(){
		lastPreviousCalled = new Date();
		previousCount = 0;
	}
}
