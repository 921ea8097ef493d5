/*
 * Reacts to the model's artist notification: match accepts only the ARTIST_FAVORITED name that
 * CollectionModel.setArtist sends, and execute then pushes the model's current artist list into
 * the view helper's adapter and hides the progress bar.
 */
package br.com.selsafen.harmonic.context.collection.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.collection.model.CollectionModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class CollectionObserverListFavoriteProcessor implements IMatchProcessor
{
	private CollectionListFragment fragment;
	
	/**
	 * Instantiates a new artist favorites observer will process event.
	 * 
	 * @param fragment
	 *            the fragment
	 */
	public CollectionObserverListFavoriteProcessor(CollectionListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#match(java.lang.Object)
	 */
	@Override
	public boolean match(Object object)
	{
		// Calling equals on the constant means a null or non-String notification simply fails to
		// match.
		return CollectionModel.ARTIST_FAVORITED.equals(object);
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#execute()
	 */
	@Override
	public Object execute()
	{
		// update the view
		this.fragment.getViewHelper().setArtistCollectionAdapter(this.fragment.getModel().getArtist());
		this.fragment.getViewHelper().getProgressBar().setVisibility(View.GONE);
		
		return null;
	}
}
