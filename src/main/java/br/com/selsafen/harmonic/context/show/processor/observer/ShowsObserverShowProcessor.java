/*
 * Fills the shows list when the model reports "showsChanged". execute hides the progress indicator
 * and passes the model's show list to the view helper to build the adapter.
 */
package br.com.selsafen.harmonic.context.show.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;
import br.com.selsafen.harmonic.context.show.helper.ShowsViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ShowsObserverShowProcessor implements IMatchProcessor {

    private ShowsFragment fragment;

    public ShowsObserverShowProcessor(ShowsFragment showsFragment) {
	this.fragment = showsFragment;
    }

    @Override
    public boolean match(Object object) {
	// A non-String argument fails the cast; null simply does not match.
	return "showsChanged".equals((String) object);
    }

    @Override
    public Object execute() {

	getViewHelper().getProgress().setVisibility(View.INVISIBLE);
	// The list is passed as is, even when null or empty.
	getViewHelper().setShowsAdapter(fragment.getModel().getShowList());

	return null;
    }

    private ShowsViewHelper getViewHelper() {
	return fragment.getViewHelper();
    }

}
