/*
 * Scales the title text of the first two visible rows while a list scrolls at or below the speed
 * limit, and leaves any later row at a reduced size. The unscaled size is read once from the first
 * title found. After that, each scroll callback multiplies it by a factor derived from the first
 * row's offset through ScrollMath. Entering the idle state stops all resizing until scrolling
 * starts again.
 */
package br.com.selsafen.harmonic.context.show.animation;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import br.com.selsafen.harmonic.context.show.helper.ShowsViewHelper;
import br.com.selsafen.harmonic.context.show.math.ScrollMath;

public class TitleResizeScrollListener extends VelocityScrollListener {

	private int titleResource = 0;
	private AbsListView listView;
	
	private float standardTitleFontSize = 0;
	private boolean isMeasured		= false;
	private boolean canResize 		= true;
	
	private final static float minScale 	= 0.8f;
	private final static float maxScale 	= 1.0f;
	
	public TitleResizeScrollListener(int titleResource){
		if(titleResource==0)
			throw new RuntimeException("titleResource is 0");
		this.titleResource = titleResource;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
		if(scrollState==SCROLL_STATE_IDLE)
			canResize = false;
		else
			canResize = true;
	}
	
	
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
		this.listView = listView;

		// Nothing changes while idle or when faster than ShowsViewHelper.scrollSpeedLimit, so
		// titles keep their last size.
		if(canResize == false || speed > ShowsViewHelper.scrollSpeedLimit)
			return;
		
		
		for(int i =0;i<=listView.getChildCount();i++)			
			resizeTitleAnimation(i);
	}

	
	private void resizeTitleAnimation(int position) {
		
		if(listView == null || listView.getChildAt(position) == null)
			return;
		
		View firstVisisble 	= listView.getChildAt(0);
		TextView txtTitle 	= (TextView) listView.getChildAt(position).findViewById(titleResource);
		if(txtTitle == null)
			return;
		
		// Must run before defineTitleFontSize, which multiplies standardTitleFontSize and would
		// yield 0 before the first measurement.
		measureStandardTitle(txtTitle);
		txtTitle.setTextSize((float) defineTitleFontSize(position, firstVisisble, txtTitle));
	}
	
	private void measureStandardTitle(TextView txtTitle){
		if(isMeasured == false && txtTitle != null){
			// Pixel size divided by scaled density, taken once from the first title found. For example,
			// 48 px at density 3 gives 16. setTextSize(float) reads this value as sp.
			standardTitleFontSize = txtTitle.getTextSize() / txtTitle.getContext().getResources().getDisplayMetrics().scaledDensity;
			isMeasured = true;
		}
	}

	private double defineTitleFontSize(int position, View firstVisisble, TextView txtTitle) {
		
		if(txtTitle == null)
			return standardTitleFontSize;
		
		double newScale = getScaleTitleSize(position, firstVisisble);
		return (standardTitleFontSize) * newScale ;
	}
	
	private double getScaleTitleSize(int position, View firstVisisble) {
		if(position == 0)
			return doScaleMath(firstVisisble, false);
		else if(position == 1)
			return doScaleMath(firstVisisble, true);
		
		// Rows from index 2 on get minScale; with a standard size of 16 sp they show at 12.8 sp.
		return minScale;
	}
	
	private double doScaleMath(View firstVisisble, boolean first){
		if(firstVisisble == null)
			return maxScale;
		
		double titleScaleVariation = ScrollMath.verticalVariation(firstVisisble, maxScale, minScale);
		// Row 0 shrinks from maxScale by the variation while row 1 grows from minScale by it. With
		// no first row the title stays at full size.
		return (first) ? (minScale + titleScaleVariation) : (maxScale - titleScaleVariation);
	}
}
