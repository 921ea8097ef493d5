/*
 * Reacts to the SET_HIGHLIGHTS notification by either hiding the top-releases section or binding
 * the model's highlight list to its adapter.
 */
package br.com.selsafen.harmonic.context.explore.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ExplorePageHighlightsProcessor implements IMatchProcessor {

    private ExplorePageFragment fragment;

    public ExplorePageHighlightsProcessor(ExplorePageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("SET_HIGHLIGHTS");
    }

    @Override
    public Object execute() {
        // The section is hidden only when the list is present and empty. For example, an empty
        // list hides the section, while a list of three releases goes to setHighlightsAdapter.
        if(fragment.getModel().getHighlightList() != null && fragment.getModel().getHighlightList().isEmpty()){
            fragment.getViewHelper().getTopReleases().setVisibility(View.GONE);
        }else{
            fragment.getViewHelper().setHighlightsAdapter(fragment.getModel().getHighlightList());
        }
        return null;
    }
}
