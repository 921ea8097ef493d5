/*
 * Reacts to the SET_TOP_MUSIC notification by binding the model's top music list to its adapter
 * when the list has items, and hiding the top-music section otherwise.
 */
package br.com.selsafen.harmonic.context.explore.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ExplorePageTopMusicProcessor implements IMatchProcessor {

    private ExplorePageFragment fragment;

    public ExplorePageTopMusicProcessor(ExplorePageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("SET_TOP_MUSIC");
    }

    @Override
    public Object execute() {
        // Null and empty lists both take the else branch. For example, a list of five tracks is
        // bound, while an empty or missing list hides the view.
        if(fragment.getModel().getTopMusicList() != null && !fragment.getModel().getTopMusicList().isEmpty()){
            fragment.getViewHelper().setTopMusicAdapter(fragment.getModel().getTopMusicList());
        }else{
            fragment.getViewHelper().getTopMusics().setVisibility(View.GONE);
        }
        return null;
    }
}
