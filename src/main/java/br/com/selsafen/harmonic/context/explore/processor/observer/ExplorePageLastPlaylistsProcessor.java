/*
 * Reacts to the SET_LAST_PLAYLISTS notification. It hides the last-playlists section when the
 * model's list is empty and otherwise hands the list to its adapter.
 */
package br.com.selsafen.harmonic.context.explore.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ExplorePageLastPlaylistsProcessor implements IMatchProcessor {

    private ExplorePageFragment fragment;

    public ExplorePageLastPlaylistsProcessor(ExplorePageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("SET_LAST_PLAYLISTS");
    }

    @Override
    public Object execute() {
        // The list is used without a null check, so the model must already hold a list, possibly
        // empty, when this notification runs.
        if(fragment.getModel().getLastPlaylistsList().isEmpty()){
            fragment.getViewHelper().getLastPlaylists().setVisibility(View.GONE);
        }else{
            fragment.getViewHelper().setLastPlaylistsAdapter(fragment.getModel().getLastPlaylistsList());
        }
        return null;
    }
}
