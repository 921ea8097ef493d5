/*
 * Collects artist search results page by page, notifies observers with SEARCH_ARTISTS_CHANGE after
 * each addition, and keeps a scroll id for the caller.
 */
package br.com.selsafen.harmonic.context.search.model;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class SearchArtistModel extends BaseFragmentModel implements IBaseSearchModel {

    public static final String SEARCH_ARTISTS_CHANGE = "SEARCH_ARTISTS_CHANGE";

    private List<SearchItemDTO> artistList;

    private String scrollId;

    public List<SearchItemDTO> getArtistList() {
        return artistList;
    }

    /**
     * Same effect as clearArtistList: both null the list and neither notifies observers.
     */
    public void removeArtistList() {
        this.artistList = null;
    }

    /**
     * The first call keeps the given list itself, and later calls append into it. Null is stored
     * as is while the list is empty but throws once there is a list to append to.
     */
    public void setArtistList(List<SearchItemDTO> searchItemArtistList) {
        if (artistList != null) {
            artistList.addAll(searchItemArtistList);
        } else {
            artistList = searchItemArtistList;
        }

        setChanged();
        notifyObservers(SEARCH_ARTISTS_CHANGE);
    }

    @Override
    public boolean hasContent() {
        return artistList != null && !artistList.isEmpty();
    }

    public void clearArtistList() {
        artistList = null;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }
}
