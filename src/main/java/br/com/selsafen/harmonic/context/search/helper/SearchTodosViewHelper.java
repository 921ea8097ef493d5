/*
 * Shows mixed-type search results in a SearchTodosListAdapter that uses the cover, title and
 * subtitle row layout. A non-empty list adds the offline footer when needed. The adapter is
 * created once and only notified on later pages, then given to the paging listener. An empty or
 * null list shows the no-result message.
 */
package br.com.selsafen.harmonic.context.search.helper;

import android.view.View;

import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.search.adapter.SearchTodosListAdapter;
import br.com.selsafen.harmonic.context.search.fragment.SearchAllFragment;

import java.util.List;

public class SearchTodosViewHelper extends BaseSearchViewHelper {

    public SearchTodosViewHelper(SearchAllFragment fragment) {
        super(fragment);
    }

    /**
     * Seta a lista de resultado de busca de todos os tipos no listView
     */
    public void setSearchTodosListAdapter(List<SearchItemDTO> list) {

        this.listView.setVisibility(View.VISIBLE);
        if(list != null && !list.isEmpty()) {
            super.addFooterToListIfOffline();
            if (adapter == null) {
                // Unlike the other helpers, this adapter also receives the row layout id used for
                // each result.
                adapter = new SearchTodosListAdapter(AndroidAdapter.getContext(), R.layout.common_row_coverplaylist_title_subtitle, list, fragment);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Re-sent on every non-empty page, so the paging listener always holds the current
            // adapter while it is attached.
            if(listViewPageScrollListener != null) {
                listViewPageScrollListener.setAdapter(adapter);
            }
        } else {
            super.showNoResultMessage();
        }
    }

}
