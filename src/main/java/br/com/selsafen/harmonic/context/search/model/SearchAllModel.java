/*
 * Collects "all" search results page by page into a list this model owns, notifies observers with
 * SEARCH_ALL_CHANGE after each addition, and keeps a scroll id for the caller.
 */
package br.com.selsafen.harmonic.context.search.model;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAllModel extends BaseFragmentModel implements IBaseSearchModel {

    public static final String SEARCH_ALL_CHANGE = "SEARCH_ALL_CHANGE";

    private List<SearchItemDTO> allList;

    private String scrollId;

    public List<SearchItemDTO> getSearchItemAllList() {
        return allList;
    }

    /**
     * Unlike the other category models, the first call copies the items into a new ArrayList, so
     * later pages never grow the caller's list. A null argument throws in both branches.
     */
    public void setSearchItemAllList(List<SearchItemDTO> searchItemAllList) {
        if (allList != null) {
            allList.addAll(searchItemAllList);
        } else {
            allList = new ArrayList<>();
            allList.addAll(searchItemAllList);
        }

        setChanged();
        notifyObservers(SEARCH_ALL_CHANGE);
    }

    @Override
    public boolean hasContent() {
        return allList != null && !allList.isEmpty();
    }

    /**
     * Nulls the list without notifying observers; the next set starts a new copy.
     */
    public void clearAllList() {
        allList = null;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }
}
