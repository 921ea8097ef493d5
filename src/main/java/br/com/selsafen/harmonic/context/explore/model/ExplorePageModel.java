/*
 * Holds the data shown on one genre page: name, image URL, highlights, recent editorial playlists,
 * top videos, top music and the genre uid. Every setter stores the value as passed, marks the
 * model changed and notifies observers with a key constant specific to that field. There is no
 * validation, so null values and repeated identical values are stored and announced like any
 * other. Observers read the new value back through the matching getter after being told which key
 * changed.
 */
package br.com.selsafen.harmonic.context.explore.model;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class ExplorePageModel extends BaseFragmentModel {

    public static final String SET_GENRE_NAME = "SET_GENRE_NAME";
    public static final String SET_GENRE_IMAGE_URL = "SET_GENRE_IMAGE_URL";
    public static final String SET_HIGHLIGHTS = "SET_HIGHLIGHTS";
    public static final String SET_LAST_PLAYLISTS = "SET_LAST_PLAYLISTS";
    public static final String SET_TOP_VIDEO = "SET_TOP_VIDEO";
    public static final String SET_TOP_MUSIC = "SET_TOP_MUSIC";
    /**
     * The constant's value differs from its name, so observers must compare against this constant
     * rather than a string spelled from its name.
     */
    public static final String SET_GENRE_UID = "GENRE_UID_CHANGED";

    private String genreName;
    private String genreImageUrl;
    /**
     * The four lists are kept by reference exactly as passed, so later changes to a caller's list
     * show up here without a new notification.
     */
    private List<HighlightDTO> highlightList;
    private List<EditorialPlaylistDTO> lastPlaylistsList;
    private List<MediaDTO> topVideoList;
    private List<MediaDTO> topMusicList;
    private String genreUid;

    /**
     * @return the genreName
     */
    public String getGenreName() {
        return genreName;
    }

    /**
     * @param genreName
     *            the genreName to set
     */
    public void setGenreName(final String genreName) {
        this.genreName = genreName;
        // Notifying immediately after the assignment means an observer calling getGenreName during
        // the notification already sees the new name.
        setChanged();
        notifyObservers(SET_GENRE_NAME);
    }

    /**
     * @return the genreImageUrl
     */
    public String getGenreImageUrl() {
        return genreImageUrl;
    }

    /**
     * @param genreImageUrl
     *            the genreImageUrl to set
     */
    public void setGenreImageUrl(final String genreImageUrl) {
        this.genreImageUrl = genreImageUrl;
        setChanged();
        notifyObservers(SET_GENRE_IMAGE_URL);
    }

    /**
     * @return the highlightList
     */
    public List<HighlightDTO> getHighlightList() {
        return highlightList;
    }

    /**
     * @param highlightList
     *            the highlightList to set
     */
    public void setHighlightList(final List<HighlightDTO> highlightList) {
        // A null or empty highlight list is still stored and announced; deciding what to show in
        // that case is left to observers.
        this.highlightList = highlightList;
        setChanged();
        notifyObservers(SET_HIGHLIGHTS);
    }

    /**
     * @return the lastPlaylistsList
     */
    public List<EditorialPlaylistDTO> getLastPlaylistsList() {
        return lastPlaylistsList;
    }

    /**
     * @param lastPlaylistsList
     *            the lastPlaylistsList to set
     */
    public void setLastPlaylistsList(final List<EditorialPlaylistDTO> lastPlaylistsList) {
        this.lastPlaylistsList = lastPlaylistsList;
        setChanged();
        notifyObservers(SET_LAST_PLAYLISTS);
    }

    /**
     * @return the topVideoList
     */
    public List<MediaDTO> getTopVideoList() {
        return topVideoList;
    }

    /**
     * @param topVideoList
     *            the topVideoList to set
     */
    public void setTopVideoList(final List<MediaDTO> topVideoList) {
        this.topVideoList = topVideoList;
        setChanged();
        notifyObservers(SET_TOP_VIDEO);
    }

    /**
     * @return the topMusicList
     */
    public List<MediaDTO> getTopMusicList() {
        return topMusicList;
    }

    /**
     * @param topMusicList
     *            the topMusicList to set
     */
    public void setTopMusicList(final List<MediaDTO> topMusicList) {
        this.topMusicList = topMusicList;
        setChanged();
        notifyObservers(SET_TOP_MUSIC);
    }

    /**
     * @return the genreUid
     */
    public String getGenreUid() {
        return genreUid;
    }

    /**
     * @param genreUid
     *            the genreUid to set
     */
    public void setGenreUid(final String genreUid) {
        // The uid is announced under SET_GENRE_UID, whose value is GENRE_UID_CHANGED, unlike the
        // other keys, which match their names.
        this.genreUid = genreUid;
        setChanged();
        notifyObservers(SET_GENRE_UID);
    }

}
