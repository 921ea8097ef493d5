/*
 * Endless-scroll helper that asks a subclass for the next page through callNextPage. On each
 * scroll it measures how far the last attached child's bottom lies below the visible bottom edge.
 * It requests a page once the adapter has grown since the previous request and that gap is zero or
 * less. The loading flag and previousTotalItemCount together allow one request per growth of the
 * adapter. Nothing happens until an adapter is given through the constructor or setAdapter.
 */
package br.com.selsafen.harmonic.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.selsafen.infra.util.Validator;

public abstract class RecyclerViewPageScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 5;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first request waits until the adapter reports more than
     * previousTotalItemCount items.
     */
    private boolean loading = true;
    private RecyclerView.Adapter adapter;
    
    private int lastScrolledY = 0;

    public RecyclerViewPageScrollListener() {
        //default.
    }
    
    public RecyclerViewPageScrollListener(RecyclerView.Adapter adapter) {
        Validator.notNull(adapter, "adapter");
        this.adapter = adapter;
    }
    
    public RecyclerViewPageScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        
        if (adapter != null) {
            
            // A running total of dy that nothing here resets; it is read through getLastScrolledY.
            lastScrolledY += dy;
        
            View childView = recyclerView.getChildAt(recyclerView.getChildCount()-1);
            // With no child views the gap is Integer.MAX_VALUE, so no page is requested. Example:
            // a child bottom of 1010, a height of 1000 and a scrollY of 0 give 10, which is not
            // yet the end.
            int scrollDifference = childView == null ? Integer.MAX_VALUE
                    : childView.getBottom() - (recyclerView.getHeight() + recyclerView.getScrollY());
            
            // When the adapter shrinks, the baseline drops to the new count. At zero items loading
            // is re-armed, so the next filled list counts as growth.
            if(adapter.getItemCount() < previousTotalItemCount) {
                previousTotalItemCount = adapter.getItemCount();
                if(previousTotalItemCount  == 0) {
                    loading = true;
                }
            }
            
            if (loading) {
                if (adapter.getItemCount() > previousTotalItemCount) {
                    loading = false;
                    previousTotalItemCount = adapter.getItemCount();
                }
            }
            // Example: the baseline is 0 and the adapter reaches 20, which clears loading and sets
            // the baseline to 20. At the end, callNextPage(20) runs and loading stays true until
            // the count passes 20.
            if (!loading && (scrollDifference <= 0)) {
                // End has been reached
                callNextPage(adapter.getItemCount());
                loading = true;
            }
        }
        
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int newState) {
        //default
    }

    public abstract void callNextPage(int currentPageSize);
    
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @return the lastScrolledY
     */
    public int getLastScrolledY() {
        return lastScrolledY;
    }
}
