/*
 * Provides a playlist behaviour whose navigation, repeat, shuffle, player-update and clear methods
 * all do nothing; only name() yields a value.
 */
package br.com.selsafen.harmonic.playlist.behaviour;

import br.com.selsafen.harmonic.main.AbstractPlaylistBehaviour;

public class PlaylistDefaultBehaviour extends AbstractPlaylistBehaviour {
	
	@Override
	public void goToPosition(int position) {
	}
	
	@Override
	public void previous() {
	}
	
	@Override
	public void next() {
	}
	
	@Override
	public void setRepeat(boolean isRepeat) {
	}
	
	@Override
	public void setShuffle(boolean isShuffle) {
	}
	
	@Override
	public String name() {
		// Every instance reports this same fixed identifier.
		return "DEFAULT";
	}
	
	@Override
	public void playerUpdate(Object update) {
	}
	
	@Override
	public void clearPlaylist() {
	}

}
