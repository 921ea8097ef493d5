/*
 * Holds the player's album list and notifies observers with ALBUM_LIST_CHANGED whenever the list
 * is set.
 */
package br.com.selsafen.harmonic.playercontext.model;

import br.com.selsafen.business.entities.album.dto.AlbumPairDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class PlayerModel extends BaseFragmentModel {

	public static final String ALBUM_LIST_CHANGED = "ALBUM_LIST_CHANGED";

	private List<AlbumPairDTO> albumList;

	public List<AlbumPairDTO> getAlbumList() {
		return this.albumList;
	}

	public void setAlbumList(List<AlbumPairDTO> albumList) {
		this.albumList = albumList;
		// Every call notifies, even when the same list is set again, because nothing compares it
		// with the old value.
		setChanged();
		notifyObservers(ALBUM_LIST_CHANGED);
	}

}
