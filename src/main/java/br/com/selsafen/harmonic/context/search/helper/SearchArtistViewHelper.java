/*
 * Shows artist search results: on first use a non-empty list gets a new SearchAdapter, later pages
 * only notify the existing one, and the adapter is given to the paging listener if it is still
 * attached.
 */
package br.com.selsafen.harmonic.context.search.helper;

import android.view.View;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.search.adapter.SearchAdapter;
import br.com.selsafen.harmonic.context.search.fragment.SearchArtistFragment;

import java.util.List;

public class SearchArtistViewHelper extends BaseSearchViewHelper {

    public SearchArtistViewHelper(SearchArtistFragment fragment) {
        super(fragment);
    }

    /**
     * Seta a lista de resultado de busca de Artistas no listView
     */
    public void setSearchArtistsListAdapter(List<SearchItemDTO> list) {
        // Unlike the album and music helpers, this neither changes list visibility nor touches the
        // offline footer. An empty or null result only makes the empty-result text visible,
        // reached through the fragment's view helper, with whatever text it already held.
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
