/*
 * Answers whether go-to-position, next and previous may run. It returns a response with a flag
 * and, for some outcomes, a localized message under MSG_ERROR. Go-to requests pass through up to
 * three stages: a null-media check outside "RADIO", a separate rate limit while the player status
 * is ERROR, and otherwise the regular go-to helper. Next and previous go straight to their own
 * helpers. The helpers keep their counters and timestamps in static fields, so the limits apply
 * across all instances.
 */
package br.com.selsafen.harmonic.player.behaviour.error;

import android.os.Bundle;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.playlist.error.IPlaylistErrorBehaviour;
import br.com.selsafen.harmonic.playlist.error.PlaylistErrorBehaviourResponse;

public class HarmonicPlaylistErrorBehaviour implements IPlaylistErrorBehaviour {
	
	/**
	 * Bundle key under which every helper stores its refusal or warning text.
	 */
	public static final String MSG_ERROR = "Msg_Error";
	
	private ErrorGoToPositionHelper goToHelper;
	
	private ErrorGoToPositionExceptionHelper goToExceptionHelper;
	
	private ErrorNextHelper nextHelper;
	
	private ErrorPreviousHelper previousHelper;

	/**
	 * Building the go-to helpers resets their shared static timestamps, so creating a new
	 * behaviour also changes timing for any existing one.
	 */
	public HarmonicPlaylistErrorBehaviour() {
		this.goToHelper = new ErrorGoToPositionHelper();
		this.goToExceptionHelper = new ErrorGoToPositionExceptionHelper();
		this.nextHelper = new ErrorNextHelper();
		this.previousHelper = new ErrorPreviousHelper();
	}
	
	@Override
	public PlaylistErrorBehaviourResponse canGoToPosition() {
		return canGoToPosition(null);
	}
	
	@Override
	public PlaylistErrorBehaviourResponse canGoToPosition(MediaDTO media) {
		PlaylistErrorBehaviourResponse response = new PlaylistErrorBehaviourResponse();
		// A null media is accepted only when the playlist behaviour is "RADIO"; elsewhere it is
		// refused with the player_playlist_vazia message.
		if(media == null && !"RADIO".equals(PlaylistManager.getInstance().getBehaviourName())) {
			response.setCanExecute(false);
			Bundle reason = new Bundle();
			reason.putString(MSG_ERROR, AndroidAdapter.getContext().getString(R.string.player_playlist_vazia));
			response.setMapReason(reason);
			return response;
		}
		else if(PlayerStatusEnum.ERROR.equals(PlayerManager.getInstance().getPlayerStatus())){
			boolean can = goToExceptionHelper.canGoTo();
			if(!can){
				PlayerManager.getInstance().stop();
				Bundle reason = new Bundle();
				reason.putString(MSG_ERROR, AndroidAdapter.getContext().getString(R.string.player_instavel));
				response.setMapReason(reason);
			}
			response.setCanExecute(can);
			return response;
		} 
		// The media must be null or an ExtendedMediaDTO, or the cast throws ClassCastException.
		// Null reaches this point only in "RADIO" mode, and the helper skips its permission check
		// for it.
		response = goToHelper.canGoTo((ExtendedMediaDTO) media);
		return response;
	}

	@Override
	public PlaylistErrorBehaviourResponse canNext() {
		PlaylistErrorBehaviourResponse response = new PlaylistErrorBehaviourResponse();
		// No message is attached here, so a refusal carries only the false flag.
		response.setCanExecute(nextHelper.canNext());
		return response;
	}

	@Override
	public PlaylistErrorBehaviourResponse canPrevious() {
		PlaylistErrorBehaviourResponse response = new PlaylistErrorBehaviourResponse();
		response.setCanExecute(previousHelper.canPrevious());
		return response;
	}

}
