/*
 * Snaps a list to a row boundary once scrolling stops. onScroll keeps the latest first visible
 * position. On entering the idle state, a runnable posted 75 ms later scrolls to that row or to
 * the next one, depending on how far the first child has moved up.
 */
package br.com.selsafen.harmonic.context.show.animation;

import android.widget.AbsListView;

public class SelectPositionScrollListener implements AbsListView.OnScrollListener {

	private Runnable runnableAnimation;
	private int firstVisibleItem = 0;
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE && view != null)
			thresholdAnimation(view);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	
	
	private void thresholdAnimation(final AbsListView view){
		if(view.getChildAt(0)!= null){
			// Built only once, so it keeps the list passed on the first idle event.
			if(runnableAnimation == null){
				runnableAnimation = new Runnable() {
					
					@Override
					public void run() {
						float top = view.getChildAt(0).getTop();
						// The threshold is minus two thirds of the row height. A 150 px row gives
						// -100, so a top of -60 snaps back to firstVisibleItem and a top of -120
						// moves to the next row.
						int threshold = (int)((view.getChildAt(0).getMeasuredHeight()/1.5f) * -1);
						
						
						if(top > threshold){
							view.smoothScrollToPositionFromTop(firstVisibleItem, 0);
						}else{
							view.smoothScrollToPositionFromTop(firstVisibleItem + 1, 0);
						}
						
					}
				};
			}
			
			view.postDelayed(runnableAnimation, 75);
			
		}
	}

}
