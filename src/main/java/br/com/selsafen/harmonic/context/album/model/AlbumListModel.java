package br.com.selsafen.harmonic.context.album.model;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

/**
 * The Class AlbumListModel.
 */
public class AlbumListModel extends BaseFragmentModel {

	/** The list of albums. */
	private List<AlbumDTO> albumList;

	/** The artist uid. */
	private String artistUid;

	/** The album uid. */
	private String albumUid;

	/** The album list changed tag. */
	public static final String ALBUM_LIST_CHANGED = "ALBUM_LIST_CHANGED";

	/** The artist album list changed tag. */
	public static final String ARTIST_LIST_CHANGED = "ARTIST_LIST_CHANGED";

	/** The media list changed tag. */
	public static final String MEDIA_LIST_CHANGED = "MEDIA_LIST_CHANGED";

	/** The album page changed tag. */
	public static final String ALBUM_PAGE_CHANGED = "ALBUM_PAGE_CHANGED";
	
	
	/**
	 * Changing this flag notifies no observers.
	 */
	private boolean collectionTag;

	/**
	 * Gets the album list.
	 *
	 * @return the album list
	 */
	public List<AlbumDTO> getAlbumList() {
		return albumList;
	}

	/**
	 * Sets the album list.
	 *
	 * @param albumList
	 *            the new album list
	 */
	public void setAlbumList(List<AlbumDTO> albumList) {
		// The first call keeps the caller's list itself and later calls append to it, so that list
		// grows. Example: 20 albums, then 20 more, gives 40. A null first call leaves the list
		// null.
		if (this.albumList == null) {
			this.albumList = albumList;
		} else {
			this.albumList.addAll(albumList);
		}
		// Observers get ALBUM_LIST_CHANGED on every call, even when nothing was appended.
		setChanged();
		notifyObservers(ALBUM_LIST_CHANGED);
	}

	/**
	 * Gets the artist uid.
	 *
	 * @return the artist uid
	 */
	public String getArtistUid() {
		return artistUid;
	}

	/**
	 * Sets the artist uid.
	 *
	 * @param artistUid
	 *            the new artist uid
	 */
	public void setArtistUid(String artistUid) {
		this.artistUid = artistUid;
		setChanged();
		// Sends ARTIST_LIST_CHANGED, a tag AlbumListChangedProcessorObserver does not match.
		notifyObservers(ARTIST_LIST_CHANGED);
	}

	/**
	 * Gets the album uid.
	 *
	 * @return the album uid
	 */
	public String getAlbumUid() {
		return albumUid;
	}

	/**
	 * Sets the album uid.
	 *
	 * @param albumUid
	 *            the new album uid
	 */
	public void setAlbumUid(String albumUid) {
		this.albumUid = albumUid;
		setChanged();
		// Sends the same tag as setAlbumList, so AlbumListChangedProcessorObserver runs here too.
		// With no albums loaded yet, it takes its failure path and goes back.
		notifyObservers(ALBUM_LIST_CHANGED);
	}

	/**
	 * Checks if is collection tag.
	 *
	 * @return true, if is collection tag
	 */
	public boolean isCollectionTag() {
		return collectionTag;
	}

	/**
	 * Sets the collection tag.
	 *
	 * @param collectionTag the new collection tag
	 */
	public void setCollectionTag(boolean collectionTag) {
		this.collectionTag = collectionTag;
	}

}
