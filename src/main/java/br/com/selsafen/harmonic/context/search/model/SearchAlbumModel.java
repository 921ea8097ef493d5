/*
 * Collects album search results page by page, notifies observers with SEARCH_ALBUNS_CHANGE after
 * each addition, and keeps a scroll id for the caller.
 */
package br.com.selsafen.harmonic.context.search.model;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class SearchAlbumModel extends BaseFragmentModel implements IBaseSearchModel {

    public static final String SEARCH_ALBUNS_CHANGE = "SEARCH_ALBUNS_CHANGE";

    private List<SearchItemDTO> albumList;

    private String scrollId;

    public List<SearchItemDTO> getAlbumList() {
        return albumList;
    }

    /**
     * The first call keeps the given list itself, and later calls append into it, so that list
     * grows with each page. A null argument is stored as is while the list is empty but throws on
     * append; clearAlbumList drops the list without notifying, so the next call starts fresh.
     */
    public void setAlbumList(List<SearchItemDTO> searchItemAlbumList) {
        if (albumList != null) {
            albumList.addAll(searchItemAlbumList);
        } else {
            albumList = searchItemAlbumList;
        }

        setChanged();
        notifyObservers(SEARCH_ALBUNS_CHANGE);

    }

    @Override
    public boolean hasContent() {
        return albumList != null && !albumList.isEmpty();
    }

    public void clearAlbumList() {
        albumList = null;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }
}
