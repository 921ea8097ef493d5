/*
 * Drives endless paging for a scrolling list by watching item counts and asking the subclass for
 * the next page once the user nears the end. The two scroll paths share the loading flag and the
 * last seen item count: onScroll serves an AbsListView, and onScrollChanged serves a
 * CustomScrollView. A page is therefore requested once, and the next request waits until the count
 * grows. callNextPage receives the adapter's count when an adapter is set, otherwise the list's
 * total item count.
 */
package br.com.selsafen.infra.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import br.com.selsafen.infra.util.Validator;

public abstract class ListViewPageScrollListener implements AbsListView.OnScrollListener {

	private CustomScrollView customScrollView;
	private int visibleThreshold = 5;
	private int previousTotalItemCount = 0;
	/**
	 * Starts true so no page is requested until the first batch of items has arrived and raised
	 * the count.
	 */
	private boolean loading = true;
	private BaseAdapter adapter;

	public abstract void callNextPage(int nextPage);

	public ListViewPageScrollListener() {
		super();
	}

	public ListViewPageScrollListener(int visibleThreshold) {
		super();
		this.visibleThreshold = visibleThreshold;
	}

	public ListViewPageScrollListener(CustomScrollView customScrollView, BaseAdapter adapter) {
		super();
		Validator.notNull(customScrollView, "customScrollView");
		this.customScrollView = customScrollView;
		this.adapter = adapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A shrinking count means the list was reset; an empty list goes back to waiting for its
		// first batch.
		if (totalItemCount < previousTotalItemCount) {
			previousTotalItemCount = totalItemCount;
			if (totalItemCount == 0) {
				loading = true;
			}
		}
		if ((loading) && (totalItemCount > previousTotalItemCount)) {
			loading = false;
			previousTotalItemCount = totalItemCount;
		}

		// Example: with 40 items, 10 visible and a threshold of 5, this fires once
		// firstVisibleItem reaches 25, since 30 <= 30.
		if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			callNextPage(adapter!=null ? adapter.getCount() : totalItemCount);
			loading = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Nothing to do
	}

	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		Validator.notNull(customScrollView, "customScrollView");
		if (adapter!=null) {
			View view = customScrollView.getChildAt(customScrollView.getChildCount() - 1);
			// Zero or less once the last child's bottom edge is at or above the bottom of the
			// visible area.
			int distanceToBottom = (view.getBottom() - (customScrollView.getHeight() + customScrollView.getScrollY()));
			
			if (adapter.getCount() < previousTotalItemCount) {
				previousTotalItemCount = adapter.getCount();
				if (previousTotalItemCount == 0) {
					loading = true;
				}
			}
			if ((loading) && (adapter.getCount() > previousTotalItemCount)) {
				loading = false;
				previousTotalItemCount = adapter.getCount();
			}

			if (!loading && (distanceToBottom <= 0)) {
				callNextPage(adapter.getCount());
				loading = true;
			}
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

}
