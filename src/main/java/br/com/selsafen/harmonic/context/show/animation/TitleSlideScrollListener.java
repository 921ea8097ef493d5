/*
 * Moves the title container of the first visible row by changing its top margin as a list scrolls,
 * and holds every other row's container at its standard margin. The standard margin and the far
 * margin are measured once, from the first child's container. Each callback then sets the margins
 * row by row. The applied value is cached in the container's tag so that unchanged rows are
 * skipped.
 */
package br.com.selsafen.harmonic.context.show.animation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import br.com.selsafen.harmonic.context.show.math.ScrollMath;

public class TitleSlideScrollListener implements AbsListView.OnScrollListener {

	private int titleContainerResource = 0;
	private AbsListView listView;
	
	private float standardMarginTop = 0;
	private float minMarginTop		= 0;
	private boolean isMeasured		= false;
	
	private final float marginTopFactor = 3f;
	
	public TitleSlideScrollListener(int titleContainerResource){
		if(titleContainerResource==0)
			throw new RuntimeException("titleContainerResource is 0");
		this.titleContainerResource = titleContainerResource;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
	
	}
	
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.listView = listView;
		
		if(isMeasured == false && listView != null && listView.getChildAt(0) != null){
			
			ViewGroup vg = (ViewGroup) listView.getChildAt(0).findViewById(titleContainerResource);
			if(vg != null){
				standardMarginTop	= ((ViewGroup.MarginLayoutParams) vg.getLayoutParams()).topMargin;
				// Three times the row height, cast to int first; a 100 px row gives 300.
				minMarginTop		= (int) (listView.getChildAt(0).getMeasuredHeight() * marginTopFactor);
				isMeasured			= true;
			}
		}
		
		for(int i =0;i<=listView.getChildCount();i++)			
			marginAnimation(i);
	}

	
	private void marginAnimation(int position) {
		
		View firstVisisble = listView.getChildAt(0);
		
		View atualView = null;
		if(listView.getChildAt(position) != null)
			atualView 		= listView.getChildAt(position).findViewById(titleContainerResource);
		if(atualView == null)
			return;
		
		double marginTop;
		if(position == 0)
			marginTop = doMarginTopMath(firstVisisble, true);
		else
			marginTop = (int) standardMarginTop;
		
		// The tag holds the last margin applied, as a Double; any other tag type would fail this
		// cast.
		if(atualView.getTag() == null || (Double)atualView.getTag() != marginTop){
			
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) atualView.getLayoutParams();
			params.topMargin = (int) marginTop;
			atualView.setTag(marginTop);
		}
		
	}

	private double doMarginTopMath(View firstVisisble, boolean first){
		if(firstVisisble == null)
			return standardMarginTop;
		
		double titleMarginTopVariation = ScrollMath.verticalVariation(firstVisisble, standardMarginTop, minMarginTop);
		// Only row 0 calls this, with first set, so the floored standardMarginTop plus the
		// variation is the branch in use.
		return (first) ? (float) Math.floor(standardMarginTop + titleMarginTopVariation) : (float) Math.floor(minMarginTop - titleMarginTopVariation) ;
	}
	
}
