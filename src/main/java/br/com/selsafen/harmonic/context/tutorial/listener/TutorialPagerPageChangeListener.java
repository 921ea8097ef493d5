/*
 * Keeps the tutorial in step with the pager. A page selection stores the position in the model,
 * whose notification redraws the bullets. While scrolling, the current and next backgrounds
 * cross-fade, and every other background is set fully transparent.
 */
package br.com.selsafen.harmonic.context.tutorial.listener;

import android.support.v4.view.ViewPager;

import br.com.selsafen.harmonic.context.tutorial.fragment.TutorialFragment;

public class TutorialPagerPageChangeListener implements ViewPager.OnPageChangeListener
{

	private TutorialFragment fragment;

	public TutorialPagerPageChangeListener(TutorialFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position)
	{
		this.fragment.getModel().setPagerPosition(position);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			        
			        // Example: position 1 with offset 0.25 gives background 1 alpha 0.75 and
			        // background 2 alpha 0.25, and the reset sets the rest to 0.
			        int positionNext = position + 1; 
			        
			        fragment.getViewHelper().setAlphaByPosition(position, 1-Math.abs(positionOffset));
			        // Skips the next background on the last page, where position + 1 equals 5 and
			        // would fall past the array.
			        if(positionNext < fragment.getViewHelper().backgroundArraySize())
			        	fragment.getViewHelper().setAlphaByPosition(positionNext, Math.abs(positionOffset));
			        
			        reset(position,positionNext);
			        
			}
	
	/**
	 * Sets alpha 0 on every background except the two indices passed in, so only pages involved in
	 * the scroll stay visible.
	 */
	private void reset(int toIncrease,int toDecrease)
	{
		double alpha = 0;
		int limite  = fragment.getViewHelper().backgroundArraySize();
		for (int i = 0; i < limite; i++) {
			if(i!=toIncrease&&i!=toDecrease)
				fragment.getViewHelper().setAlphaByPosition(i, (float) alpha);
		}
	}
		 
		 

}
