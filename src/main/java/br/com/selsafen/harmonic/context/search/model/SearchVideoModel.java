/*
 * Collects video search results page by page, notifies observers with SEARCH_VIDEO_CHANGE after
 * each addition, and keeps a scroll id for the caller.
 */
package br.com.selsafen.harmonic.context.search.model;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class SearchVideoModel extends BaseFragmentModel implements IBaseSearchModel {

    public static final String SEARCH_VIDEO_CHANGE = "SEARCH_VIDEO_CHANGE";

    private List<SearchItemDTO> videoList;

    private String scrollId;

    public List<SearchItemDTO> getVideoList() {
        return videoList;
    }

    /**
     * The first call keeps the given list itself, and later calls append into it. Null is stored
     * as is while the list is empty but throws on append.
     */
    public void setVideoList(List<SearchItemDTO> searchItemVideoList) {
        if (videoList != null) {
            this.videoList.addAll(searchItemVideoList);
        } else {
            this.videoList = searchItemVideoList;
        }

        setChanged();
        notifyObservers(SEARCH_VIDEO_CHANGE);
    }

    @Override
    public boolean hasContent() {
        return videoList != null && !videoList.isEmpty();
    }

    /**
     * Nulls the list without notifying observers, so the next setVideoList starts from the list it
     * is given.
     */
    public void clearVideoList() {
        videoList = null;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }
}
