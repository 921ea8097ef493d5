/*
 * Shows the user's own playlists in a two-column grid, with a progress bar and an empty-state
 * view, and pages in more results while scrolling, but only when the user is online and the device
 * is connected. loadingView switches between progress, grid and empty view on the main thread, so
 * it may be called from any thread. The adapter is created from the first non-null list and only
 * refreshed afterwards. The scroll offset is saved in a static field shared by all instances until
 * resetLastScrollTop clears it.
 */
package br.com.selsafen.harmonic.context.playlist.helper;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMinhasPlaylistsDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.view.RecyclerViewPageScrollListener;
import br.com.selsafen.harmonic.context.playlist.adapter.MinhasPlaylistsRecyclerAdapter;
import br.com.selsafen.harmonic.context.playlist.fragment.MinhasPlaylistsFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.Locale;

public class MinhasPlaylistsViewHelper implements IViewHelper {

    private MinhasPlaylistsFragment fragment;

    private RecyclerView gridView;
    private MinhasPlaylistsRecyclerAdapter adapter;
    private RecyclerViewPageScrollListener listViewPageScrollListener;
    private ProgressBar progress;
    private View viewOffline;
    /**
     * Bound to the main looper, so the runnable posted by loadingView touches views on the UI
     * thread whichever thread calls it.
     */
    private Handler handler;

    /**
     * -1 means nothing is saved. Otherwise it holds the vertical pixel offset that
     * restoreScrollPosition scrolls by.
     */
    private static int gridViewLastScrollTop = -1;

    public MinhasPlaylistsViewHelper(MinhasPlaylistsFragment fragment) {
        Validator.notNull(fragment, "fragment");

        this.fragment = fragment;
        this.handler = new Handler(Looper.getMainLooper());
        // findViewsById must come first because setListeners attaches the scroll listener to
        // gridView.
        this.findViewsById();
        this.setListeners();
    }

    @Override
    public void findViewsById() {
        this.gridView = (RecyclerView) this.fragment.getRootLayout().findViewById(R.id.rv_minhas_playlists);
        this.viewOffline = this.fragment.getRootLayout().findViewById(R.id.rl_playlist_empty);
        this.progress = (ProgressBar) this.fragment.getRootLayout().findViewById(R.id.pb_minhas_colecoes);
        this.gridView.setHasFixedSize(true);
        this.gridView.setLayoutManager(new GridLayoutManager(AndroidAdapter.getContext(), 2));
    }

    @Override
    public void setListeners() {
        this.listViewPageScrollListener = new RecyclerViewPageScrollListener() {
            public void callNextPage(int newOffset) {
            	// Paging runs only when online and connected; otherwise nothing is requested and
            	// the grid stops growing. For example, a reported offset of 21 requests 20
            	// playlists starting at 20.
            	if (UserTools.isUserOnline(AndroidAdapter.getContext())
                        && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
	                 // The count includes the "Criar playlist" tile, which is none of the user's
	                 // playlists.
	                 fragment.callMinhasPlaylistsCommand(newOffset - 1, 20);
	             }
            }
        };
        this.gridView.addOnScrollListener(this.listViewPageScrollListener);
    }

    public void setAdapter(ArrayList<PlaylistDTO> playlists) {
        // Only null is ignored; an empty list still creates the adapter.
        if (playlists == null) {
            return;
        }

        if (this.adapter == null) {
            this.adapter = new MinhasPlaylistsRecyclerAdapter(R.layout.fragment_playlists_minhas_playlists_item,
            		playlists, this.fragment);
            this.gridView.setAdapter(this.adapter);
        } else {
            // On later calls the new list is not handed to the adapter; only notifyDataSetChanged
            // is triggered.
            this.adapter.notifyDataSetChanged();
        }

        this.listViewPageScrollListener.setAdapter(this.adapter);
    }
    
    @SuppressLint("DefaultLocale")
	public boolean isDisplayMetric() {

        Display d = this.fragment.getActivity().getWindowManager().getDefaultDisplay();

        Point p = new Point();
        d.getSize(p);

        int width = p.x;
        int height = p.y;

        float metric = Float.valueOf(height / (float) width);
        // Same ratio test as the editorial grid: height over width, to one decimal, with a dot
        // separator. For example, 320 by 480 gives 1.5, true, and 1080 by 1920 gives 1.8, false.
        String result = String.format(Locale.US, "%.1f", metric);

        return result.contentEquals("1.5") || result.contentEquals("1.7");
    }

    public View getViewOffline() {
        return this.viewOffline;
    }

    public void loadingView(final boolean isLoad, final PlaylistMinhasPlaylistsDTO list) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                // The two values are always opposite: isLoad true shows the progress bar and hides
                // the grid, and false does the reverse.
                int showProgress = (isLoad) ? View.VISIBLE : View.GONE;
                int goneProgress = (isLoad) ? View.GONE : View.VISIBLE;

                progress.setVisibility(showProgress);
                gridView.setVisibility(goneProgress);

                // The empty view is considered only for a non-null, empty list while the user is
                // offline or disconnected. Then the grid is hidden and the empty view takes
                // goneProgress, so it is gone while loading and visible once loading ends.
                if (list != null && list.isEmpty()) {
                    if (!UserTools.isUserOnline(AndroidAdapter.getContext())
                            || !ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
                        gridView.setVisibility(View.GONE);
                        viewOffline.setVisibility(goneProgress);
                    }
                }
            }
        });
    }

    public void snapshotScrollPosition() {
        gridViewLastScrollTop = this.listViewPageScrollListener.getLastScrolledY();
    }

    public void restoreScrollPosition() {
        if (gridViewLastScrollTop != -1) {

            // The scroll by the saved distance is posted with a 100 ms delay, so it runs later on
            // the view's queue rather than inside this call.
            this.gridView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gridView.smoothScrollBy(0, gridViewLastScrollTop);
                }
            }, 100);
        }
    }

    /**
     * Static, so it clears the saved offset for every instance at once.
     */
    public static void resetLastScrollTop() {
        gridViewLastScrollTop = -1;
    }
}
