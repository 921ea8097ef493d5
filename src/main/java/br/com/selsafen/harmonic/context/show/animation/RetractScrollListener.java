/*
 * Resizes the first two visible rows of a list while it scrolls at or below the speed limit, and
 * restores standard sizes when it scrolls faster. Row height and vertical padding are taken once
 * from the first child's measured height. After that, each scroll callback computes new values
 * from the first row's offset through ScrollMath. The scroll state gates all of this: an idle
 * state stops both resizing and resetting. The first few passes are posted to the list's message
 * queue rather than run inline.
 */
package br.com.selsafen.harmonic.context.show.animation;

import android.view.View;
import android.widget.AbsListView;

import br.com.selsafen.harmonic.context.show.adapter.ShowViewHolder;
import br.com.selsafen.harmonic.context.show.helper.ShowsViewHelper;
import br.com.selsafen.harmonic.context.show.math.ScrollMath;

public class RetractScrollListener extends VelocityScrollListener{
	
	/**
	 * Multiplier for the enlarged row height; with a standard height of 100 px the resized height
	 * is 140 px.
	 */
	public static final float resizeFactor = 1.4f;
	
	private AbsListView listView;
	
	private float standardHeight = 0;
	private float resizedHeight = 0;
	private float maxPadding 	= 0;
	
	private boolean measured = false;
	private boolean canRetract = true;
	
	private int delayedCount 	= 0;
	private final int delayedLimit  = 2;
	private final float minPadding 	= 0;
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
		if(scrollState==SCROLL_STATE_IDLE)
			canRetract = false;
		else
			canRetract = true;
	}
	
	@Override
	 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		listView = view;
		initMetrics();
		if(canRetract == true && speed <= ShowsViewHelper.scrollSpeedLimit){
			fireRetractAnimations();
		}else if(canRetract == true)
			resetAllViews();
	}
	
	
	private void initMetrics(){
		if(measured == false && listView != null && listView.getChildAt(0) != null){
			standardHeight = listView.getChildAt(0).getMeasuredHeight();
			resizedHeight  = (int) (listView.getChildAt(0).getMeasuredHeight() * resizeFactor);
			// With heights of 100 and 140 this gives -20, so maxPadding is negative whenever
			// resizeFactor is above 1.
			maxPadding		 = (standardHeight - resizedHeight)/2;
			
			
			measured = true;
		}
	}

	private void fireRetractAnimations() {
		// delayedCount starts at 0 and the check is inclusive, so the first three passes are
		// posted and every later pass runs directly inside the scroll callback.
		if(delayedCount <= delayedLimit){
			delayedFireRetractAnimation();
			delayedCount ++;
		}else{
			doRetractAnimations();
		}
	}
	
	private void delayedFireRetractAnimation(){
		listView.postDelayed(delayedRunnable, 1);
	}
	
	/**
	 * A single instance is reused for every delayed post; it reads listView when it runs, not when
	 * it was posted.
	 */
	private Runnable delayedRunnable = new Runnable() {
		
		@Override
		public void run() {
			doRetractAnimations();
		}
	};
	
	private void doRetractAnimations() {
		for(int i =0;i<=listView.getChildCount();i++)			
			retractAnimation(i);
	}
	
	private void resetAllViews() {
		for(int i =0;i<=listView.getChildCount();i++)			
			resetView(i);
	}
	
	private void resetView(int i){
		if(listView.getChildAt(i) != null){
			View view = listView.getChildAt(i);
			view.getLayoutParams().height = (int) standardHeight;
			view.setPadding(0, (int)maxPadding, 0, (int)maxPadding);
		}
	}
	
	
	private void retractAnimation(int index) {
		
		View firstVisisble 	= listView.getChildAt(0);
		View atualView 		= listView.getChildAt(index);
		double newHeight	= 0;
		double newPadding	= 0;
		
		if(atualView == null)
			return;
		
		if(index == 0){
			newHeight	= doRetractMath(firstVisisble, false);
			newPadding 	= doPaddingMath(firstVisisble, true);
		}else if(index == 1){
			newHeight	= doRetractMath(firstVisisble, true);
			newPadding 	= doPaddingMath(firstVisisble, false);
		}else{
			newHeight	= standardHeight;
			newPadding 	= maxPadding;
		}
		
		// Only rows tagged with a ShowViewHolder are changed. The holder records the floored
		// height so that a later pass with the same height leaves the layout alone.
		if(atualView.getTag() != null && ((ShowViewHolder)atualView.getTag()).getHeight() != newHeight){
			atualView.getLayoutParams().height = (int)Math.floor(newHeight);
			atualView.setPadding(0, (int)newPadding, 0, (int)Math.floor(newPadding));
			((ShowViewHolder)atualView.getTag()).setHeight((int) Math.floor(newHeight));
		}
	}
	
	
	private double doRetractMath(View firstVisisble, boolean first){
		if(firstVisisble == null)
			return (int)standardHeight;
		
		double sizeVariation = ScrollMath.verticalVariation(firstVisisble, resizedHeight, standardHeight);
		// Row 1 grows from standardHeight by the variation while row 0 shrinks from resizedHeight
		// by it, so the two move in opposite directions.
		return (first) ? (standardHeight + sizeVariation) : (resizedHeight - sizeVariation);
	}

	
	/**************
	 * Padding
	 **************/
	
	private double doPaddingMath(View firstVisisble, boolean first) {
		if(firstVisisble == null)
			return 0;
		
		double variation = ScrollMath.verticalVariation(firstVisisble, maxPadding, minPadding);
		return (first) ? (minPadding + variation) : (maxPadding - variation);
	}
}
