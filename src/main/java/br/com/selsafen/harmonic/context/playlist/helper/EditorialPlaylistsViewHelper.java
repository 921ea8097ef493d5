/*
 * Shows recommended editorial playlists in a two-column RecyclerView grid and pages in more as the
 * user scrolls, asking the fragment for 20 items at each offset the scroll listener reports. The
 * first non-empty result creates the adapter and replays a saved scroll offset; later results only
 * refresh the adapter. The saved offset lives in a static field, so it outlives this helper and is
 * shared by every instance until resetLastScrollTop clears it.
 */
package br.com.selsafen.harmonic.context.playlist.helper;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;

import java.util.Locale;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistRecomendadasDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.view.RecyclerViewPageScrollListener;
import br.com.selsafen.harmonic.context.playlist.adapter.EditorialPlaylistsRecyclerAdapter;
import br.com.selsafen.harmonic.context.playlist.fragment.EditorialPlaylistsFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

public class EditorialPlaylistsViewHelper implements IViewHelper {

    private EditorialPlaylistsFragment fragment;

    private RecyclerView gridView;
    private EditorialPlaylistsRecyclerAdapter adapter;
    private RecyclerViewPageScrollListener listViewPageScrollListener;

    /**
     * -1 means no saved position. Any other value is a vertical pixel distance that
     * restoreScrollPosition scrolls by.
     */
    private static int gridViewLastScrollTop = -1;

    public EditorialPlaylistsViewHelper(EditorialPlaylistsFragment fragment) {
        Validator.notNull(fragment, "fragment");

        this.fragment = fragment;
        // gridView must be found before setListeners attaches the scroll listener to it.
        this.findViewsById();
        this.setListeners();
    }

    @Override
    public void findViewsById() {
        this.gridView = (RecyclerView) this.fragment.getRootLayout().findViewById(R.id.rv_playlists_recomendadas);
        this.gridView.setHasFixedSize(true);
        this.gridView.setLayoutManager(new GridLayoutManager(AndroidAdapter.getContext(), 2));
    }

    @Override
    public void setListeners() {
        this.listViewPageScrollListener = new RecyclerViewPageScrollListener() {
            
        	public void callNextPage(int newOffset) {
            	fragment.callEditorialPlaylistsCommand(newOffset, 20);
            }
        };

        this.gridView.addOnScrollListener(this.listViewPageScrollListener);
    }


    public void setEditorialPlaylistAdapter(EditorialPlaylistRecomendadasDTO list) {

        // Null or empty results are ignored, so an empty page neither creates nor refreshes the
        // adapter.
        if (list == null || list.isEmpty()) {
            return;
        }

        if (this.adapter == null) {
            this.adapter = new EditorialPlaylistsRecyclerAdapter(R.layout.fragment_playlists_recomendadas_item, list, this.fragment);
            this.gridView.setAdapter(this.adapter);
            restoreScrollPosition();
        } else {
            // On later calls the new list is not handed to the adapter; only notifyDataSetChanged
            // is triggered on the existing one.
            this.adapter.notifyDataSetChanged();
        }

        // Done on every call so the page listener always refers to the current adapter.
        this.listViewPageScrollListener.setAdapter(this.adapter);

    }

    @SuppressLint("DefaultLocale")
	public boolean isDisplayMetric(){
        Display display = this.fragment.getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        float metric = Float.valueOf(height/(float)width);
        // Height over width is formatted to one decimal in Locale.US, so the separator is a dot.
        // For example, 320 wide by 480 high gives 1.5 and 600 by 1024 gives 1.7, both true, while
        // 1080 by 1920 gives 1.8, false.
        String result = String.format(Locale.US, "%.1f", metric);

        return result.contentEquals("1.5") || result.contentEquals("1.7");

    }

    public void snapshotScrollPosition() {
        gridViewLastScrollTop = this.listViewPageScrollListener.getLastScrolledY();
    }

    public void restoreScrollPosition() {
    	
        if (gridViewLastScrollTop != -1) {
            // The scroll is posted to the view with a 100 ms delay, so it runs later on the
            // message queue instead of inside this call.
            this.gridView.postDelayed(new Runnable() {

                @Override
                public void run() {
                	
                	gridView.smoothScrollBy(0, gridViewLastScrollTop);
                }
            }, 100);
        }
    }

    public static void resetLastScrollTop() {
        gridViewLastScrollTop = -1;
    }
}
