/*
 * Base for playlist strategies: subclasses supply repeat, shuffle, previous/next,
 * jump-to-position, clearing and player-update handling. This class holds the injected model,
 * callback, error behaviour and optional Bundle extras, and hands playback and seeking to the
 * PlayerManager singleton.
 */
package br.com.selsafen.harmonic.main;

import android.os.Bundle;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.playlist.callback.IPlaylistCallback;
import br.com.selsafen.harmonic.playlist.error.IPlaylistErrorBehaviour;
import br.com.selsafen.harmonic.playlist.model.PlaylistModel;

public abstract class AbstractPlaylistBehaviour {
	
	/**
	 * These fields start null, as do extras with the no-arg constructor, and are filled only by
	 * the setters; subclasses read them directly.
	 */
	protected IPlaylistErrorBehaviour errorBehaviour;
	protected PlaylistModel model;
	protected IPlaylistCallback playlistCallback;
	protected Bundle extras;
	
	public AbstractPlaylistBehaviour() {
		
	}
	
	public AbstractPlaylistBehaviour(Bundle extras) {
		this.extras = extras;
	}
	
	public void setPlaylistCallback(IPlaylistCallback callback) {
		this.playlistCallback = callback;
	}
	
	public void setModel(PlaylistModel model) {
		this.model = model;
	}

    public void setPlaylistErrorBehaviour(IPlaylistErrorBehaviour behaviour) {
        errorBehaviour = behaviour;
    }

    /**
     * Reads model without a null check, so setModel must run first; isShuffle has the same
     * precondition and returns a boxed Boolean.
     */
    public boolean isRepeat() {
		return model.isRepeat();
	}
	
	public abstract void setRepeat(boolean repeat);
	
	public Boolean isShuffle() {
		return model.isShuffle();
	}
	
	public abstract void setShuffle(boolean shuffle);
	
	public abstract void previous();
	
	public abstract void next();
	
	public abstract void goToPosition(int position);
	
	public abstract void clearPlaylist();

	public void performPlay(MediaDTO mediaDTO) {
		 PlayerManager.getInstance().play(mediaDTO);
	}
	
	public abstract void playerUpdate(Object data);
	
	public abstract String name();
	
	public void seekTo(int progress) {
		PlayerManager.getInstance().seek(progress);
	}
	
	public Bundle getExtras() {
		return extras;
	}
	
	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

}
