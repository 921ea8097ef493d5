/*
 * Decides whether a jump to a playlist position may run, and attaches a localized message under
 * MSG_ERROR when it refuses or warns. Media whose permissions explicitly deny streaming are
 * counted first. Then "SHOW" playback is allowed outright, and other playback is refused with the
 * player_instavel message when a call comes within 1500 of the last recorded one. All counters and
 * the timestamp are static and shared by every instance.
 */
package br.com.selsafen.harmonic.player.behaviour.error;

import android.os.Bundle;

import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.playlist.error.PlaylistErrorBehaviourResponse;
import br.com.selsafen.infra.util.DateUtil;

import java.util.Date;

public class ErrorGoToPositionHelper extends AbstractErrorHelper{
	
	private static int MAX_GOTO_COUNT = 1;
	
	private static Date lastGoToCalled;
	
	private static int goToCount;
	
	/**
	 * Window compared against the difference from DateUtil.getDiferencaMilliSegundos between the
	 * last recorded call and now.
	 */
	private static long MAX_SECONDS_BETWEEN_GOTO = 1500;
	
	private static int MAX_FORBIDDEN = 4;
	
	private static int forbiddenCount;
	
	public ErrorGoToPositionHelper() {
		lastGoToCalled = new Date(1417523758877L);
	}

	public PlaylistErrorBehaviourResponse canGoTo(ExtendedMediaDTO media){
		PlaylistErrorBehaviourResponse response = new PlaylistErrorBehaviourResponse();
		Bundle reason = null;
		
		// Only an explicit false for STREAMING counts. A null media, empty permissions or a
		// missing entry goes straight to the timing check. Past MAX_FORBIDDEN, the reply carries
		// player_forbidden but still allows the jump.
		if(media != null && media.getPermissions() != null && !media.getPermissions().isEmpty() && media.getPermissions().get(MediaPermissionType.STREAMING) != null && !media.getPermissions().get(MediaPermissionType.STREAMING)){
			forbiddenCount++;
			if(forbiddenCount > MAX_FORBIDDEN){
				reason = new Bundle();
				reason.putString(HarmonicPlaylistErrorBehaviour.MSG_ERROR, AndroidAdapter.getContext().getString(R.string.player_forbidden));
				response.setMapReason(reason);
				response.setCanExecute(true);
				return response;
			}
		}
		if(isPlayingShow()) {
			response.setCanExecute(true);
			reset();
		}
		else {
			long milliSegundos = DateUtil.getDiferencaMilliSegundos(lastGoToCalled, new Date());
			if(milliSegundos < MAX_SECONDS_BETWEEN_GOTO){
				goToCount++;
				// With a limit of 1, any call within 1500 of the last recorded one is refused.
				// Example: a call 400 after the previous one gives a count of 1, which is refused,
				// and reset then times the next call from this refusal.
				if(goToCount >= MAX_GOTO_COUNT){
					reset();
					reason = new Bundle();
					reason.putString(HarmonicPlaylistErrorBehaviour.MSG_ERROR, AndroidAdapter.getContext().getString(R.string.player_instavel));
					response.setMapReason(reason);
					response.setCanExecute(false);
					return response;
				}
			}
			else {
				// A gap of 1500 or more clears both the go-to count and the forbidden count.
				goToCount = 0;
				forbiddenCount = 0;
			}
			lastGoToCalled = new Date();
			response.setCanExecute(true);
		}
		
		return response;
	}
	
	private static void reset(){
		lastGoToCalled = new Date();
		goToCount = 0;
		forbiddenCount = 0;
	}
}
