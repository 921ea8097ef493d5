/*
 * Shows playlist search results with a SearchAdapterPlaylist. A non-empty list adds the offline
 * footer when needed, creates the adapter once, then only notifies it on later pages, and hands it
 * to the paging listener. An empty or null list shows the no-result message.
 */
package br.com.selsafen.harmonic.context.search.helper;

import android.view.View;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.search.adapter.SearchAdapterPlaylist;
import br.com.selsafen.harmonic.context.search.fragment.SearchPlaylistsFragment;

import java.util.List;

public class SearchPlaylistViewHelper extends BaseSearchViewHelper {

    public SearchPlaylistViewHelper(SearchPlaylistsFragment fragment) {
        super(fragment);
    }

    /**
     * Seta a lista de resultado de busca de Playlists no listView
     */
    public void setSearchPlaylistListAdapter(List<SearchItemDTO> list) {
        this.listView.setVisibility(View.VISIBLE);
        if(list != null && !list.isEmpty()) {
            super.addFooterToListIfOffline();
            // An adapter left by an earlier search is reused here, so only notifyDataSetChanged
            // runs and the list argument is not bound.
            if (adapter == null) {
                adapter = new SearchAdapterPlaylist(AndroidAdapter.getContext(), list, fragment);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if(listViewPageScrollListener != null) {
                listViewPageScrollListener.setAdapter(adapter);
            }
        } else {
            super.showNoResultMessage();
        }
    }

}
