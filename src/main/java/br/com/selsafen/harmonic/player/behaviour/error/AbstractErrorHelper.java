/*
 * Shared check for the error helpers: true only when the playlist behaviour name is exactly
 * "SHOW".
 */
package br.com.selsafen.harmonic.player.behaviour.error;

import br.com.selsafen.harmonic.main.PlaylistManager;

public abstract class AbstractErrorHelper {

	protected boolean isPlayingShow(){
		return PlaylistManager.getInstance().getBehaviourName().equals("SHOW");
	}
}
