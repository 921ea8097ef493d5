/*
 * Reacts to the PAGER_POSITION notification by moving the explore fragment's view pager to the
 * position stored in its model.
 */
package br.com.selsafen.harmonic.context.explore.processor.observer;

import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ExplorePagerPositionProcessor implements IMatchProcessor {

    private ExploreFragment fragment;

    public ExplorePagerPositionProcessor(ExploreFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("PAGER_POSITION");
    }

    @Override
    public Object execute() {
        // Nothing happens until the pager exists and has an adapter, so a position stored before
        // the views are built is not applied by this call.
        if(fragment.getViewHelper().getViewPager() != null && fragment.getViewHelper().getViewPager().getAdapter() != null){
            fragment.getViewHelper().getViewPager().setCurrentItem(fragment.getModel().getPagerPosition());
        }
        return null;
    }
}
