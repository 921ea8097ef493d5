/*
 * Fades a chosen subview inside each visible row of a list as the list scrolls. On every scroll
 * callback it walks the children. The first two rows get opposite alpha values derived from the
 * first row's vertical offset through ScrollMath, while all later rows stay fully opaque.
 */
package br.com.selsafen.harmonic.context.show.animation;

import android.view.View;
import android.widget.AbsListView;

import br.com.selsafen.harmonic.context.show.math.ScrollMath;

public class AlphaScrollListener implements AbsListView.OnScrollListener {
	
	private int viewResource = 0;
	private AbsListView listView;
	
	private final static float minAlpha = 0f;
	private final static float maxAlpha = 1.0f;
	
	
	public AlphaScrollListener(int viewResource){
		if(viewResource==0)
			throw new RuntimeException("viewResource is 0");
		this.viewResource = viewResource;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored before the loop because alphaAnimation reads the list from this field rather than
		// from a parameter.
		this.listView = listView;

		// The loop runs up to getChildCount inclusive. getChildAt returns null for that last
		// index, and alphaAnimation then returns without changes.
		for(int i =0;i<=listView.getChildCount();i++)			
			alphaAnimation(i);
	}

	
	private void alphaAnimation(int position) {
		
		if(listView == null || listView.getChildAt(position) == null)
			return;
		
		View firstVisisble 	= listView.getChildAt(0);
		View atualView 		= listView.getChildAt(position).findViewById(viewResource);
		
		atualView.setAlpha((float)getAlphaValue(position, firstVisisble));
	}
	
	private double getAlphaValue(int position, View firstVisisble) {
		if(position == 0)
			return doAlphaMath(firstVisisble, true);
		else if(position == 1)
			return doAlphaMath(firstVisisble, false);
		
		return maxAlpha;
	}
	
	private double doAlphaMath(View firstVisisble, boolean first){
		if(firstVisisble == null)
			return maxAlpha;
		
		double variation = ScrollMath.verticalVariation(firstVisisble, maxAlpha, minAlpha);
		return (first) ? (minAlpha + variation) : (maxAlpha - variation);
	}
}
