/*
 * Answers the player's permission checks by building a new response on each call. Every check
 * allows execution except positioning on a null media item, and no response gets a reason bundle.
 */
package br.com.selsafen.harmonic.playlist.error;

import br.com.selsafen.harmonic.dto.MediaDTO;

public class DefaultPlaylistErrorBehaviour implements IPlaylistErrorBehaviour {

	@Override
	public PlaylistErrorBehaviourResponse canGoToPosition(MediaDTO value) {
		PlaylistErrorBehaviourResponse behaviorResponse = new PlaylistErrorBehaviourResponse();
		// The response starts as allowed and is switched to false only for a null item, so any
		// non-null MediaDTO passes without further checks.
		behaviorResponse.setCanExecute(true);
		
		if (value == null) {
			behaviorResponse.setCanExecute(false);
		}
		
		return behaviorResponse;
	}

	@Override
	public PlaylistErrorBehaviourResponse canGoToPosition() {
		PlaylistErrorBehaviourResponse behaviorResponse = new PlaylistErrorBehaviourResponse();
		behaviorResponse.setCanExecute(true);
		
		return behaviorResponse;
	}

	@Override
	public PlaylistErrorBehaviourResponse canNext() {
		PlaylistErrorBehaviourResponse behaviorResponse = new PlaylistErrorBehaviourResponse();
		behaviorResponse.setCanExecute(true);
		
		return behaviorResponse;
	}

	@Override
	public PlaylistErrorBehaviourResponse canPrevious() {
		PlaylistErrorBehaviourResponse behaviorResponse = new PlaylistErrorBehaviourResponse();
		behaviorResponse.setCanExecute(true);
		
		return behaviorResponse;
	}

}
