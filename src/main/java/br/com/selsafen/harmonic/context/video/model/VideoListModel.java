package br.com.selsafen.harmonic.context.video.model;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

/**
 * The Class VideoListModel.
 *
 * Model Class
 *
 * Used to store attributes, in the MVC pattern.
 */
public class VideoListModel extends BaseFragmentModel {

    /**
     * Constant album list has changed
     */
    public static final String ALBUM_LIST_CHANGED = "ALBUM_LIST_CHANGED";

    /**
     * Constant artist list has changed
     */
    public static final String ARTIST_LIST_CHANGED = "ARTIST_LIST_CHANGED";

    /**
     * Constant media list has changed
     */
    public static final String MEDIA_LIST_CHANGED = "MEDIA_LIST_CHANGED";

    /**
     * The album list
     */
    private List<AlbumDTO> albumList;

    /**
     * The artist uid
     */
    private String artistUid;

    /**
     * The album uid
     */
    private String albumUid;

    /**
     * The media list
     */
    private MediaListDTO mediaList;

    /**
     * Gets the list of video albums
     *
     * @return list of albums
     */
    public List<AlbumDTO> getAlbumList() {
        return albumList;
    }

    /**
     * Sets the list of video albums, notifying the observers that a new list is available.
     *
     * @param albumList
     *            list of albums to set
     */
    public void setAlbumList(final List<AlbumDTO> albumList) {
        this.albumList = albumList;
        // Every setter follows the same order: store the value, mark the model changed, then
        // notify with its constant. The notification fires even when the new value is null or
        // equal to the old one.
        setChanged();
        notifyObservers(ALBUM_LIST_CHANGED);
    }

    /**
     * Gets the uid of the video artist
     *
     * @return uid of the artist related to this list.
     */
    public String getArtistUid() {
        return artistUid;
    }

    /**
     * Sets the uid of the video artist, notifying observers that a new artist uid is available
     *
     * @param artistUid
     *            artist uid to set.
     */
    public void setArtistUid(final String artistUid) {
        this.artistUid = artistUid;
        setChanged();
        // An artist uid change is announced under ARTIST_LIST_CHANGED, so observers match on that
        // constant rather than on a uid-specific one.
        notifyObservers(ARTIST_LIST_CHANGED);
    }

    /**
     * Gets the uid of the video album
     *
     * @return uid of the album related to this list.
     */
    public String getAlbumUid() {
        return albumUid;
    }

    /**
     * Sets the uid of the video album, notifying observers that a new album uid is available
     *
     * @param albumUid
     *            album uid to set.
     */
    public void setAlbumUid(final String albumUid) {
        this.albumUid = albumUid;
        setChanged();
        // This reuses ALBUM_LIST_CHANGED, so an observer matching that constant receives both
        // album-list and album-uid changes and cannot tell them apart from the argument alone.
        notifyObservers(ALBUM_LIST_CHANGED);
    }

    /**
     * Gets the video list of the current album
     *
     * @return list of videos.
     */
    public MediaListDTO getMediaList() {
        return mediaList;
    }

    /**
     * Sets the video list, notifying the observers that a new list is available
     *
     * @param mediaList
     *            video list to set.
     */
    public void setMediaList(final MediaListDTO mediaList) {
        this.mediaList = mediaList;
        setChanged();
        // VideoMediaChangedProcessorObserver matches exactly this constant, so every call,
        // including one with null, hides the progress bar on the list screen.
        notifyObservers(MEDIA_LIST_CHANGED);
    }
}
