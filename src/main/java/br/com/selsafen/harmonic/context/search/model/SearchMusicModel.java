/*
 * Collects music search results page by page, notifies observers with SEARCH_MUSIC_CHANGE after
 * each addition, and keeps a scroll id for the caller.
 */
package br.com.selsafen.harmonic.context.search.model;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.infra.mvc.base.BaseFragmentModel;

import java.util.List;

public class SearchMusicModel extends BaseFragmentModel implements IBaseSearchModel {

    public static final String SEARCH_MUSIC_CHANGE = "SEARCH_MUSIC_CHANGE";

    private List<SearchItemDTO> musicList;

    private String scrollId;

    /**
     * The first call keeps the given list itself, and later calls append into it. Null is stored
     * as is while the list is empty but throws on append.
     */
    public void setMusicList(List<SearchItemDTO> searchItemMusicList) {
        if (musicList != null) {
            musicList.addAll(searchItemMusicList);
        } else {
            musicList = searchItemMusicList;
        }

        setChanged();
        notifyObservers(SEARCH_MUSIC_CHANGE);
    }

    public List<SearchItemDTO> getMusicList() {
        return musicList;
    }

    @Override
    public boolean hasContent() {
        return musicList != null && !musicList.isEmpty();
    }

    /**
     * Nulls the list without notifying observers, so the next setMusicList starts from the given
     * list.
     */
    public void clearMusicList() {
        musicList = null;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }
}
