/*
 * Shows music search results for any BaseFragmentSearch. A non-empty list adds the offline footer
 * when needed, then builds a SearchAdapter once and afterwards only notifies it. The adapter goes
 * to the paging scroll listener. An empty or null list shows the online or offline no-result
 * message.
 */
package br.com.selsafen.harmonic.context.search.helper;

import android.view.View;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.search.adapter.SearchAdapter;
import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;

import java.util.List;

public class SearchMusicViewHelper extends BaseSearchViewHelper {

    public SearchMusicViewHelper(BaseFragmentSearch fragment) {
        super(fragment);
    }

    /**
     * Seta a lista de músicas no ListView
     */
    public void setSearchMusicListAdapter(List<SearchItemDTO> list) {
        this.listView.setVisibility(View.VISIBLE);

        // The list is made visible first in both branches, so the empty-result text is shown
        // alongside an empty list rather than in place of it.
        if(list != null && !list.isEmpty()) {
            super.addFooterToListIfOffline();
            if (adapter == null) {
                adapter = new SearchAdapter(AndroidAdapter.getContext(), list, fragment);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if(listViewPageScrollListener != null) {
                listViewPageScrollListener.setAdapter(adapter);
            }
        } else {
            //Mensagem que não obteve resultados
            super.showNoResultMessage();
        }
    }

}
