package br.com.selsafen.harmonic.playlist.error;

import br.com.selsafen.harmonic.dto.MediaDTO;

/**
 * Guard checks for playlist navigation; each returns a response whose canExecute flag permits or
 * blocks the call, with an optional reason Bundle.
 */
public interface IPlaylistErrorBehaviour {

	/**
	 * Verify if the player can execute the method GoToPosition
	 * @param value - param of method GoToPosition inside playlist
	 * @return response telling whether it can execute
	 */
	PlaylistErrorBehaviourResponse canGoToPosition(MediaDTO value);
	
	/**
	 * Verify if the player can execute the method GoToPosition
	 * @return response telling whether it can execute
	 */
	PlaylistErrorBehaviourResponse canGoToPosition();
	
	/**
	 * Verify if the player can execute the method Next
	 * @return response telling whether it can execute
	 */
	PlaylistErrorBehaviourResponse canNext();
	
	/**
	 * Verify if the player can execute the method Previous
	 * @return response telling whether it can execute
	 */
	PlaylistErrorBehaviourResponse canPrevious();
	
}
