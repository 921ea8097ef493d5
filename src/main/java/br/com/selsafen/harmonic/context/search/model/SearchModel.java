/*
 * Holds the shared state of a search screen. This covers the current query in trimmed and encoded
 * form, a page counter and a content flag. For each of six categories (playlist, video, music,
 * artist, all, album) it also holds a backup item list, a scroll position with an index position,
 * and a scroll id. Setting a new query clears every scroll id and, for non-null text, notifies
 * observers with SEARCH_TEXT, so per-category scroll ids never carry over to a new query.
 * clearAllLists drops the lists and scroll ids but keeps the query, page, positions and content
 * flag.
 */
package br.com.selsafen.harmonic.context.search.model;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.business.entities.search.util.SearchEncode;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.ArrayList;
import java.util.List;

public class SearchModel extends BaseFragmentModel {

    /**
     * Key sent to observers after a non-null search text is set, so they can tell this change from
     * others.
     */
    public static final String SEARCH_TEXT = "SEARCH_TEXT";

    /**
     * Starts at zero and changes only through setCurrentPage; nothing here increments it or resets
     * it on a new query.
     */
    private int currentPage = 0;

    /**
     * Set by callers through setHasContent and not derived from the backup lists, so it can
     * disagree with them.
     */
    private boolean hasContent = false;

    /**
     * Trimmed query as last set, or null when setSearchText received null.
     */
    private String searchText;

    /**
     * SearchEncode.encode applied to the trimmed query, or whatever setSearchTextEncoded stored
     * directly.
     */
    private String searchTextEncoded;

    /**
     * One backup list per category; whether its setter copies or keeps the caller's list differs
     * per category.
     */
    private List<SearchItemDTO> playlistBackupList;

    private List<SearchItemDTO> videoBackupList;

    private List<SearchItemDTO> musicBackupList;

    private List<SearchItemDTO> artistBackupList;

    private List<SearchItemDTO> allBackupList;

    private List<SearchItemDTO> albumBackupList;

    /**
     * Per-category scroll positions, stored and returned as given with no range check.
     */
    private int currentPlaylistScrollPosition;

    private int currentVideoScrollPosition;

    private int currentMusicScrollPosition;

    private int currentArtistScrollPosition;

    private int currentAllScrollPosition;

    private int currentAlbumScrollPosition;

    /**
     * Per-category index positions, kept apart from the scroll positions above and likewise not
     * checked.
     */
    private int currentPlaylistScrollIndexPosition;

    private int currentVideoScrollIndexPosition;

    private int currentMusicScrollIndexPosition;

    private int currentArtistScrollIndexPosition;

    private int currentAllScrollIndexPosition;

    private int currentAlbumScrollIndexPosition;

    /**
     * Per-category scroll ids, where null means none is held; clearAllScrollId and clearAllLists
     * reset all six together.
     */
    private String scrollIdAlbum;
    private String scrollIdAll;
    private String scrollIdArtist;
    private String scrollIdMusic;
    private String scrollIdPlaylist;
    private String scrollIdVideo;

    public String getSearchText() {
        return searchText;
    }

    /**
     * Order matters. The raw value and an unencoded copy are stored and scroll ids cleared before
     * the null check, so a null query leaves both text fields null, still drops every scroll id,
     * and sends no notification. For example, "  rock " becomes searchText "rock" and
     * searchTextEncoded becomes SearchEncode.encode("rock"), so encoding sees the trimmed text.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
        this.searchTextEncoded = this.searchText;
        clearAllScrollId();
        if (this.searchText != null) {
            this.searchText = this.searchText.trim();
            this.searchTextEncoded = SearchEncode.encode(this.searchText);
            // Notification comes after both text fields hold their final values.
            setChanged();
            notifyObservers(SEARCH_TEXT);
        }
    }

    public String getSearchTextEncoded() {
        return searchTextEncoded;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Returns the flag as last given to setHasContent; isHasContent returns the same field.
     */
    public boolean hasContent() {
        return hasContent;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public List<SearchItemDTO> getPlaylistBackupList() {
        return playlistBackupList;
    }

    /**
     * Copies the items into a new list, so later changes to the caller's list do not reach this
     * backup; null yields an empty list, not null.
     */
    public void setPlaylistBackupList(List<SearchItemDTO> playlistBackupList) {
        this.playlistBackupList = new ArrayList<>();
        if (playlistBackupList != null) {
            this.playlistBackupList.addAll(playlistBackupList);
        }
    }

    public List<SearchItemDTO> getVideoBackupList() {
        return videoBackupList;
    }

    /**
     * Keeps the caller's list itself, unlike the playlist, all and album setters, and stores null
     * as given.
     */
    public void setVideoBackupList(List<SearchItemDTO> videoBackupList) {
        this.videoBackupList = videoBackupList;
    }

    public List<SearchItemDTO> getMusicBackupList() {
        return musicBackupList;
    }

    public void setMusicBackupList(List<SearchItemDTO> musicBackupList) {
        this.musicBackupList = new ArrayList<>();
        if (musicBackupList != null) {
            this.musicBackupList.addAll(musicBackupList);
        }
        this.musicBackupList = musicBackupList;
    }

    public List<SearchItemDTO> getArtistBackupList() {
        return artistBackupList;
    }

    /**
     * Like the video setter, keeps the given list by reference and stores null as given.
     */
    public void setArtistBackupList(List<SearchItemDTO> artistBackupList) {
        this.artistBackupList = artistBackupList;
    }

    public List<SearchItemDTO> getAllBackupList() {
        return allBackupList;
    }

    /**
     * Copies into a fresh list; null yields an empty list.
     */
    public void setAllBackupList(List<SearchItemDTO> allBackupList) {
        this.allBackupList = new ArrayList<>();
        if (allBackupList != null) {
            this.allBackupList.addAll(allBackupList);
        }
    }

    public List<SearchItemDTO> getAlbumBackupList() {
        return albumBackupList;
    }

    /**
     * Copies into a fresh list, so the backup is independent of the caller's list; null yields an
     * empty list.
     */
    public void setAlbumBackupList(List<SearchItemDTO> albumBackupList) {
        this.albumBackupList = new ArrayList<>();
        if (albumBackupList != null) {
            this.albumBackupList.addAll(albumBackupList);
        }
    }

    public int getCurrentAlbumScrollPosition() {
        return currentAlbumScrollPosition;
    }

    public void setCurrentAlbumScrollPosition(int currentAlbumScrollPosition) {
        this.currentAlbumScrollPosition = currentAlbumScrollPosition;
    }

    public int getCurrentAlbumScrollIndexPosition() {
        return currentAlbumScrollIndexPosition;
    }

    public void setCurrentAlbumScrollIndexPosition(int currentAlbumScrollIndexPosition) {
        this.currentAlbumScrollIndexPosition = currentAlbumScrollIndexPosition;
    }

    public int getCurrentAllScrollPosition() {
        return currentAllScrollPosition;
    }

    public void setCurrentAllScrollPosition(int currentAllScrollPosition) {
        this.currentAllScrollPosition = currentAllScrollPosition;
    }

    public int getCurrentAllScrollIndexPosition() {
        return currentAllScrollIndexPosition;
    }

    public void setCurrentAllScrollIndexPosition(int currentAllScrollIndexPosition) {
        this.currentAllScrollIndexPosition = currentAllScrollIndexPosition;
    }

    public int getCurrentArtistScrollPosition() {
        return currentArtistScrollPosition;
    }

    public void setCurrentArtistScrollPosition(int currentArtistScrollPosition) {
        this.currentArtistScrollPosition = currentArtistScrollPosition;
    }

    public int getCurrentArtistScrollIndexPosition() {
        return currentArtistScrollIndexPosition;
    }

    public void setCurrentArtistScrollIndexPosition(int currentArtistScrollIndexPosition) {
        this.currentArtistScrollIndexPosition = currentArtistScrollIndexPosition;
    }

    public int getCurrentMusicScrollPosition() {
        return currentMusicScrollPosition;
    }

    public void setCurrentMusicScrollPosition(int currentMusicScrollPosition) {
        this.currentMusicScrollPosition = currentMusicScrollPosition;
    }

    public int getCurrentMusicScrollIndexPosition() {
        return currentMusicScrollIndexPosition;
    }

    public void setCurrentMusicScrollIndexPosition(int currentMusicScrollIndexPosition) {
        this.currentMusicScrollIndexPosition = currentMusicScrollIndexPosition;
    }

    public int getCurrentPlaylistScrollPosition() {
        return currentPlaylistScrollPosition;
    }

    public void setCurrentPlaylistScrollPosition(int currentPlaylistScrollPosition) {
        this.currentPlaylistScrollPosition = currentPlaylistScrollPosition;
    }

    public int getCurrentPlaylistScrollIndexPosition() {
        return currentPlaylistScrollIndexPosition;
    }

    public void setCurrentPlaylistScrollIndexPosition(int currentPlaylistScrollIndexPosition) {
        this.currentPlaylistScrollIndexPosition = currentPlaylistScrollIndexPosition;
    }

    public int getCurrentVideoScrollPosition() {
        return currentVideoScrollPosition;
    }

    public void setCurrentVideoScrollPosition(int currentVideoScrollPosition) {
        this.currentVideoScrollPosition = currentVideoScrollPosition;
    }

    public int getCurrentVideoScrollIndexPosition() {
        return currentVideoScrollIndexPosition;
    }

    public void setCurrentVideoScrollIndexPosition(int currentVideoScrollIndexPosition) {
        this.currentVideoScrollIndexPosition = currentVideoScrollIndexPosition;
    }

    /**
     * Replaces the encoded text directly, without touching searchText, clearing scroll ids or
     * notifying observers.
     */
    public void setSearchTextEncoded(String searchTextEncoded) {
        this.searchTextEncoded = searchTextEncoded;
    }

    public boolean isHasContent() {
        return hasContent;
    }

    public String getScrollIdPlaylist() {
        return scrollIdPlaylist;
    }

    public void setScrollIdPlaylist(String scrollIdPlaylist) {
        this.scrollIdPlaylist = scrollIdPlaylist;
    }

    public String getScrollIdVideo() {
        return scrollIdVideo;
    }

    public void setScrollIdVideo(String scrollIdVideo) {
        this.scrollIdVideo = scrollIdVideo;
    }

    public String getScrollIdMusic() {
        return scrollIdMusic;
    }

    public void setScrollIdMusic(String scrollIdMusic) {
        this.scrollIdMusic = scrollIdMusic;
    }

    public String getScrollIdArtist() {
        return scrollIdArtist;
    }

    public void setScrollIdArtist(String scrollIdArtist) {
        this.scrollIdArtist = scrollIdArtist;
    }

    public String getScrollIdAll() {
        return scrollIdAll;
    }

    public void setScrollIdAll(String scrollIdAll) {
        this.scrollIdAll = scrollIdAll;
    }

    public String getScrollIdAlbum() {
        return scrollIdAlbum;
    }

    public void setScrollIdAlbum(String scrollIdAlbum) {
        this.scrollIdAlbum = scrollIdAlbum;
    }

    /**
     * Each non-null backup list is emptied with clear() before its field is nulled, so for lists
     * kept by reference the caller's list is emptied as well. Scroll ids are reset as in
     * clearAllScrollId, while query, page, content flag and scroll positions stay as they are.
     */
    public void clearAllLists() {
        if (playlistBackupList != null) {
            playlistBackupList.clear();
            playlistBackupList = null;
        }
        if (videoBackupList != null) {
            videoBackupList.clear();
            videoBackupList = null;
        }
        if (musicBackupList != null) {
            musicBackupList.clear();
            musicBackupList = null;
        }
        if (artistBackupList != null) {
            artistBackupList.clear();
            artistBackupList = null;
        }
        if (allBackupList != null) {
            allBackupList.clear();
            allBackupList = null;
        }
        if (albumBackupList != null) {
            albumBackupList.clear();
            albumBackupList = null;
        }

        scrollIdAlbum = null;
        scrollIdAll = null;
        scrollIdArtist = null;
        scrollIdMusic = null;
        scrollIdPlaylist = null;
        scrollIdVideo = null;
    }

    /**
     * Called from setSearchText so a new query starts every category without a scroll id. It can
     * also be called on its own to reset the ids while keeping the backup lists.
     */
    public void clearAllScrollId() {
        scrollIdAlbum = null;
        scrollIdAll = null;
        scrollIdArtist = null;
        scrollIdMusic = null;
        scrollIdPlaylist = null;
        scrollIdVideo = null;
    }
}
