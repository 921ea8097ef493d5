package br.com.selsafen.harmonic.context.album.dto;

import java.io.Serializable;

/**
 * Opens an album screen: the uid (an album, or the artist whose albums are listed) and whether
 * the screen is reached from the user's collection.
 */
public class AlbumContextDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private boolean collectionContext;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isCollectionContext() {
		return collectionContext;
	}

	public void setCollectionContext(boolean collectionContext) {
		this.collectionContext = collectionContext;
	}
}
