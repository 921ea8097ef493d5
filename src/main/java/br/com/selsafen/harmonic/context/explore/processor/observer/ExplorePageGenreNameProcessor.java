/*
 * Reacts to the SET_GENRE_NAME notification by showing the model's genre name, in upper case, as
 * the title of the hosting activity's support action bar.
 */
package br.com.selsafen.harmonic.context.explore.processor.observer;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;

import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ExplorePageGenreNameProcessor implements IMatchProcessor {

    private ExplorePageFragment fragment;

    public ExplorePageGenreNameProcessor(ExplorePageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("SET_GENRE_NAME");
    }

    /**
     * toUpperCase() without a Locale uses the device's default locale, which is why the lint
     * warning is suppressed.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public Object execute() {
        // Nothing changes when the fragment has no activity or no name has been set yet. The
        // activity is cast to AppCompatActivity to reach its support action bar.
        if(fragment.getActivity() != null && fragment.getModel().getGenreName() != null){
            ((AppCompatActivity)fragment.getActivity()).getSupportActionBar().setTitle(fragment.getModel().getGenreName().toUpperCase());
        }
        return null;
    }
}
