/*
 * Shows album search results in the base helper's list. A non-empty list makes the list visible
 * and adds the offline footer when needed. On first use it creates a SearchAdapter over the list;
 * later it only notifies the existing adapter. The adapter is then handed to the paging scroll
 * listener. A null or empty list shows the no-result message instead.
 */
package br.com.selsafen.harmonic.context.search.helper;

import android.view.View;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.search.adapter.SearchAdapter;
import br.com.selsafen.harmonic.context.search.fragment.SearchAlbunsFragment;

import java.util.List;

public class SearchAlbumViewHelper extends BaseSearchViewHelper {

    public SearchAlbumViewHelper(SearchAlbunsFragment fragment) {
        super(fragment);
    }

    /**
     * Seta a lista de resultado de busca de Albuns no listView
     */
    public void setSearchAlbumsListAdapter(List<SearchItemDTO> list) {
        this.listView.setVisibility(View.VISIBLE);
        if(list != null && !list.isEmpty()) {
            super.addFooterToListIfOffline();
            // When the adapter already exists, the list argument is used only for the emptiness
            // check; new rows appear only through data the existing adapter already holds.
            if (adapter == null) {
                adapter = new SearchAdapter(AndroidAdapter.getContext(), list, fragment);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The listener is null after removeScrollListener; paging then stays off and the
            // adapter is not passed on.
            if(listViewPageScrollListener != null) {
                listViewPageScrollListener.setAdapter(adapter);
            }
        } else {
            super.showNoResultMessage();
        }
    }

}
