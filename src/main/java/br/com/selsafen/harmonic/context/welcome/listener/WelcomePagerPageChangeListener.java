package br.com.selsafen.harmonic.context.welcome.listener;

import android.support.v4.view.ViewPager;

import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;

public class WelcomePagerPageChangeListener implements ViewPager.OnPageChangeListener {

    private WelcomeFragment fragment;

    public WelcomePagerPageChangeListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Index of the page being revealed. During a swipe positionOffset runs from 0 to 1, so
        // position 1 at offset 0.3 gives page 1 alpha 0.7 and page 2 alpha 0.3.
        final int toDecrease = position+1;

        //set the alpha based in the positionOffset of the page
        fragment.getViewHelper().setAlphaByPosition(position,1-Math.abs(positionOffset));

        // The last page has no following background, so this check keeps the index inside the
        // array.
        if(toDecrease < fragment.getViewHelper().backgroundArraySize()) {
            //set the alpha based in the positionOffset of the next page
            fragment.getViewHelper().setAlphaByPosition(toDecrease,Math.abs(positionOffset));
        }
        reset(position,toDecrease);
    }

    //makes sure that the fade out happen only in the correct screens
    private void reset(int toIncrease, int toDecrease) {
        int size = fragment.getViewHelper().backgroundArraySize();
        for(int i = 0; i < size; i++) {
            if(i != toIncrease && i!= toDecrease) {
                fragment.getViewHelper().setAlphaByPosition(i,0);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        fragment.getModel().setPagerPosition(position);
    }
}
