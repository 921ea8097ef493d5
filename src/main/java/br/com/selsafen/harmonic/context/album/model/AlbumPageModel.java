package br.com.selsafen.harmonic.context.album.model;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

/**
 * The Class AlbumPageModel.
 */
public class AlbumPageModel extends BaseFragmentModel {
	
	/** The album uid. */
	private String albumUid;
	
	/** The media list. */
	private List<MediaDTO> mediaList;
	
	/** The album dto. */
	private AlbumDTO albumDTO;
	
	/** The is favorite process. */
	private boolean isFavoriteProcess;
	
	/** The is sync offline process. */
	private boolean isSyncOfflineProcess;
	
	
	/**
	 * Changing this flag notifies no observers.
	 */
	private boolean collectionTag;
	
	/** The MEDIA_LIST_CHANGED tag. */
	public static final String MEDIA_LIST_CHANGED = "MEDIA_LIST_CHANGED";

	/**
	 * Gets the media list.
	 *
	 * @return the media list
	 */
	public List<MediaDTO> getMediaList() {
		return mediaList;
	}

	/**
	 * Sets the media list.
	 *
	 * @param mediaList the new media list
	 */
	public void setMediaList(List<MediaDTO> mediaList) {
		// The first call keeps the caller's list itself, and later calls append at the end.
		// Example: 12 tracks, then 8 more, gives 20, and observers see all 20 each time.
		if (this.mediaList == null) {
			this.mediaList = mediaList;
		} else {
			this.mediaList.addAll(this.mediaList.size(), mediaList);
		}
		// MEDIA_LIST_CHANGED is sent on every call, even when nothing was appended.
		super.setChanged();
		super.notifyObservers(MEDIA_LIST_CHANGED);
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
	 * @param albumUid the new album uid
	 */
	public void setAlbumUid(String albumUid) {
		// This setter notifies no observers.
		this.albumUid = albumUid;
	}

	/**
	 * Gets the album dto.
	 *
	 * @return the album dto
	 */
	public AlbumDTO getAlbumDTO() {
		return albumDTO;
	}

	/**
	 * Sets the album dto.
	 *
	 * @param albumDTO the new album dto
	 */
	public void setAlbumDTO(AlbumDTO albumDTO) {
		// This setter notifies no observers. AlbumPageChangedProcessorObserver reads the DTO when
		// the media list changes, so set it before setMediaList to get the title.
		this.albumDTO = albumDTO;
	}

	/**
	 * Checks if is favorite process.
	 *
	 * @return true, if is favorite process
	 */
	public boolean isFavoriteProcess() {
		return isFavoriteProcess;
	}

	/**
	 * Sets the favorite process.
	 *
	 * @param isFavoriteProcess the new favorite process
	 */
	public void setFavoriteProcess(boolean isFavoriteProcess) {
		// This setter notifies no observers.
		this.isFavoriteProcess = isFavoriteProcess;
	}

	/**
	 * Checks if is sync offline process.
	 *
	 * @return true, if is sync offline process
	 */
	public boolean isSyncOfflineProcess() {
		return isSyncOfflineProcess;
	}

	/**
	 * Sets the sync offline process.
	 *
	 * @param isSyncOfflineProcess the new sync offline process
	 */
	public void setSyncOfflineProcess(boolean isSyncOfflineProcess) {
		// This setter notifies no observers.
		this.isSyncOfflineProcess = isSyncOfflineProcess;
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
