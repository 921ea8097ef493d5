/*
 * Shows video search results: on first use a non-empty list gets a new SearchAdapter, later pages
 * only notify the existing one, and the adapter is handed to the paging listener while it is
 * attached.
 */
package br.com.selsafen.harmonic.context.search.helper;

import android.view.View;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.search.adapter.SearchAdapter;
import br.com.selsafen.harmonic.context.search.fragment.SearchVideoFragment;

import java.util.List;

public class SearchVideoViewHelper extends BaseSearchViewHelper {

    public SearchVideoViewHelper(SearchVideoFragment fragment) {
        super(fragment);
    }

    public void setSearchVideoListAdapter(List<SearchItemDTO> list) {
        // No visibility change or offline footer handling here. For a null or empty list, only the
        // empty-result text is made visible, and its current text is kept.
        if(list != null && !list.isEmpty()) {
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
            fragment.getViewHelper().getTxtEmptyResult().setVisibility(View.VISIBLE);
        }
    }

}
