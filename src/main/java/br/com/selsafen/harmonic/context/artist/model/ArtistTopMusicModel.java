package br.com.selsafen.harmonic.context.artist.model;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class ArtistTopMusicModel extends BaseFragmentModel {

	public static final String MEDIA_LIST_CHANGED = "MEDIA_LIST_CHANGED";
	private String artistUid;
	private List<MediaDTO> mediaList;

	/**
	 * @return the artistUid
	 */
	public String getArtistUid() {
		return artistUid;
	}

	/**
	 * @param artistUid
	 *            the artistUid to set
	 */
	public void setArtistUid(String artistUid) {
		this.artistUid = artistUid;
	}

	/**
	 * @return the mediaList
	 */
	public List<MediaDTO> getMediaList() {
		return mediaList;
	}

	/**
	 * Sets the media list on first call and appends to it afterwards.
	 * 
	 * @param mediaList
	 *            the media to set or append
	 */
	public void setMediaList(List<MediaDTO> mediaList) {
		// The first call keeps the given list itself, and later calls append to it, so pages
		// accumulate in one list. If the first call passes null, the next call sets again instead
		// of appending.
		if (this.mediaList == null) {
			this.mediaList = mediaList;
		} else {
			this.mediaList.addAll(this.mediaList.size(), mediaList);
		}
		// Observers are notified after both a set and an append.
		this.setChanged();
		this.notifyObservers(MEDIA_LIST_CHANGED);
	}
}
