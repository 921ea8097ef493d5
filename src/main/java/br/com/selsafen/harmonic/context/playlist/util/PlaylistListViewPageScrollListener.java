/*
 * Asks for more list content as the user scrolls near the end of an AbsListView, keeping a loading
 * flag and the last seen halved item count so each growth of the list allows only one callNextPage
 * request.
 */
package br.com.selsafen.harmonic.context.playlist.util;

import android.widget.AbsListView;

public abstract class PlaylistListViewPageScrollListener implements AbsListView.OnScrollListener {

	private int visibleThreshold = 5;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    
    public PlaylistListViewPageScrollListener() {
		super();
	}
    
    public PlaylistListViewPageScrollListener(int visibleThreshold) {
		super();
		this.visibleThreshold = visibleThreshold;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// Integer division happens before Math.ceil, so 11 items give 5, and that halved count is
		// what callNextPage receives.
		int calculedTotal = (int) Math.ceil(totalItemCount/2);
		
		// A shrunken list lowers the baseline, and an emptied one rearms loading so the next
		// growth is accepted.
		if(calculedTotal < previousTotalItemCount) {
            previousTotalItemCount = calculedTotal;
            if(calculedTotal == 0)
                loading = true;
        }

        if (loading && ( calculedTotal > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = calculedTotal;
        }

        if (!loading && (calculedTotal - visibleItemCount)<= (firstVisibleItem + visibleThreshold)) {
            callNextPage(calculedTotal);
            loading = true;
        }
	}
	
	public abstract void callNextPage(int page);
}
