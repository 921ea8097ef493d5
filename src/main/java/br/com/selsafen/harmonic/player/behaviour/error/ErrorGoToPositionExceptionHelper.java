/*
 * Rate-limits go-to requests. A run of calls, each arriving within 500 of the previous one, is
 * refused once it gets long enough, while "SHOW" playback is always allowed and clears the state.
 */
package br.com.selsafen.harmonic.player.behaviour.error;

import br.com.selsafen.harmonic.util.SystemUtil;
import br.com.selsafen.infra.util.DateUtil;

import java.util.Date;

public class ErrorGoToPositionExceptionHelper extends AbstractErrorHelper{
	
	private final int MAX_GOTO_COUNT = 5;
	
	/**
	 * Static, so the timestamp and count are shared by every instance. Each construction
	 * overwrites the timestamp with a fixed constant.
	 */
	private static Date lastGoToCalled;
	
	private static int goToCount;
	
	private long MAX_SECONDS_BETWEEN_GOTO;
	
	public ErrorGoToPositionExceptionHelper() {
		lastGoToCalled = new Date(1417523758877L);
		if(SystemUtil.isAndroidICS()){}
		MAX_SECONDS_BETWEEN_GOTO = 500;
	}
	
	public boolean canGoTo(){
			boolean allowed = true;
			if(isPlayingShow()) {
				reset();
			}
			else {
				long milliSegundos = DateUtil.getDiferencaMilliSegundos(lastGoToCalled, new Date());
				if(milliSegundos < MAX_SECONDS_BETWEEN_GOTO){
					goToCount++;
					// A gap of 500 or more zeroes the count. With a limit of 5, the fifth quick
					// call in a row is refused, and counting then starts over.
					if(goToCount >= MAX_GOTO_COUNT){
						reset();
						allowed = false;
					}
				}
				else {
					goToCount = 0;
				}
				lastGoToCalled = new Date();
			}
		
		return allowed;
	}
	
	private static void reset(){
		lastGoToCalled = new Date();
		goToCount = 0;
	}

}
