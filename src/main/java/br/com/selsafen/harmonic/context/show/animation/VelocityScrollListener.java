package br.com.selsafen.harmonic.context.show.animation;

import android.widget.AbsListView;

/**
 * Scroll listener that measures how fast the list scrolls. Subclasses call super.onScroll and
 * read speed, in rows per second.
 */
public abstract class VelocityScrollListener implements AbsListView.OnScrollListener {

	/** Rows per second of the latest scroll step; 0 until the first row goes by. */
	protected double speed = 0;

	private int previousFirstVisibleItem = 0;
	private long previousEventTime = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The speed is measured each time the first visible row changes: rows moved over the time
		// since the last change. For example, one row in 50 ms gives 20 rows per second.
		if (previousFirstVisibleItem != firstVisibleItem) {
			long currentTime = System.currentTimeMillis();
			long elapsed = Math.max(currentTime - previousEventTime, 1);
			speed = Math.abs(firstVisibleItem - previousFirstVisibleItem) * 1000.0 / elapsed;
			previousFirstVisibleItem = firstVisibleItem;
			previousEventTime = currentTime;
		}
	}
}
