/*
 * Reacts to the SET_TOP_VIDEO notification. It hides the top-videos section when the model's list
 * is empty and otherwise binds the list to its adapter.
 */
package br.com.selsafen.harmonic.context.explore.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ExplorePageTopVideoProcessor implements IMatchProcessor {

    private ExplorePageFragment fragment;

    public ExplorePageTopVideoProcessor(ExplorePageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("SET_TOP_VIDEO");
    }

    @Override
    public Object execute() {
        // There is no null check here, so the model's top video list must be non-null when this
        // notification runs.
        if(fragment.getModel().getTopVideoList().isEmpty()){
            fragment.getViewHelper().getTopVideos().setVisibility(View.GONE);
        }else{
            fragment.getViewHelper().setTopVideosAdapter(fragment.getModel().getTopVideoList());
        }
        return null;
    }
}
