/*
 * Refuses a move to the next item when it comes within 500 of the previously recorded call, except
 * during "SHOW" playback, which is always allowed and clears the state. The timestamp is updated
 * on every call outside "SHOW", refused ones included, so rapid presses keep being refused until a
 * gap of 500 or more.
 */
package br.com.selsafen.harmonic.player.behaviour.error;

import br.com.selsafen.harmonic.util.SystemUtil;
import br.com.selsafen.infra.util.DateUtil;

import java.util.Date;

public class ErrorNextHelper extends AbstractErrorHelper{

	private final int MAX_NEXT_COUNT = 1;
	
	private static Date lastNextCalled = new Date(1417523758877L);
	
	private static int nextCount;
	
	/**
	 * Static, yet assigned only in the constructor, so it reads 0 until an instance has been
	 * built.
	 */
	private static long MAX_SECONDS_BETWEEN_NEXT;
	
	public ErrorNextHelper() {
		if(SystemUtil.isAndroidICS()){}
		MAX_SECONDS_BETWEEN_NEXT = 500;
	}
	
	public boolean canNext(){
		boolean allowed = true;
		if(isPlayingShow()) {
			reset();
		}
		else {
			long milliSegundos = DateUtil.getDiferencaMilliSegundos(lastNextCalled, new Date());
			if(milliSegundos < MAX_SECONDS_BETWEEN_NEXT){
				nextCount++;
				// The limit is 1, so the first quick call is already refused.
				if(nextCount >= MAX_NEXT_COUNT){
					reset();
					allowed = false;
				}
			}
			else {
				nextCount = 0;
			}
			lastNextCalled = new Date();
		}
		return allowed;
	}

	private static void reset(){
		lastNextCalled = new Date();
		nextCount = 0;
	}

}
