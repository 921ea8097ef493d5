/*
 * Collects playlist search results page by page, notifies observers with SEARCH_PLAYLISTS_CHANGE
 * after each addition, and keeps a scroll id for the caller.
 */
package br.com.selsafen.harmonic.context.search.model;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class SearchPlaylistModel extends BaseFragmentModel implements IBaseSearchModel {

    public static final String SEARCH_PLAYLISTS_CHANGE = "SEARCH_PLAYLISTS_CHANGE";

    private List<SearchItemDTO> playlistList;

    private String scrollId;

    public List<SearchItemDTO> getPlaylistList() {
        return playlistList;
    }

    /**
     * The first call keeps the given list itself, and later calls append into it, so the caller's
     * first list grows with each page. Null is stored as is while the list is empty but throws on
     * append.
     */
    public void setPlaylistList(List<SearchItemDTO> searchItemPlaylistList) {
        if (this.playlistList != null) {
            this.playlistList.addAll(searchItemPlaylistList);
        } else {
            this.playlistList = searchItemPlaylistList;
        }

        setChanged();
        notifyObservers(SEARCH_PLAYLISTS_CHANGE);
    }

    @Override
    public boolean hasContent() {
        return playlistList != null && !playlistList.isEmpty();
    }

    /**
     * Nulls the list without notifying observers; hasContent then reports false until the next
     * set.
     */
    public void clearPlaylistList() {
        playlistList = null;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }
}
