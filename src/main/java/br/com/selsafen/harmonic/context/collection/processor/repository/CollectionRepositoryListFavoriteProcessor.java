/*
 * Applies a non-empty favorite-artists result to the collection model. match keeps the ReturnModel
 * when its command is FAVORITE_GET_ARTIST_BY_USERID with a non-empty payload, and matches only if
 * ComparatorProcessor.isChange reports a difference from the model's list; execute then sorts the
 * payload alphabetically and stores it through setArtist, which notifies observers with
 * ARTIST_FAVORITED. execute reads the ReturnModel saved by match, so match must run first.
 */
package br.com.selsafen.harmonic.context.collection.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.collection.processor.comparator.ComparatorProcessor;
import br.com.selsafen.harmonic.context.collection.util.AlphabetFormatter;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.Collections;
import java.util.List;

public class CollectionRepositoryListFavoriteProcessor implements IMatchProcessor
{
	/** The fragment. */
	private CollectionListFragment fragment;
	
	/** The return model. */
	private ReturnModel returnModel;
	
	/**
	 * Instantiates a new artist favorites repository will process event.
	 * 
	 * @param fragment
	 *            the fragment
	 */
	public CollectionRepositoryListFavoriteProcessor(CollectionListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#match(java.lang.Object)
	 */
	@Override
	public boolean match(Object object)
	{
		if (object == null)
		{
			return false;
		}
		else
		{
			ReturnModel rm = (ReturnModel) object;
			
			if (rm.getCommandType().equals(EntityEnums.FAVORITE_GET_ARTIST_BY_USERID) 
					&& ((List<ArtistDTO>) rm.getPayload()) != null
						&& ((List<ArtistDTO>) rm.getPayload()).size() > 0)
			{
				// Stored before the comparison, so it is kept whether or not isChange reports a
				// change.
				this.returnModel = (ReturnModel) object;
				// isChange also sorts this payload and the model's list in place, and returns true
				// when sizes differ, a uid is missing from the model, or a shared uid's amounts
				// differ.
				return ComparatorProcessor.isChange(fragment, (List<ArtistDTO>) rm.getPayload()); 
			}
			
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#execute()
	 */
	@Override
	public Object execute()
	{
		List<ArtistDTO> artistFavoriteList = (List<ArtistDTO>) this.returnModel.getPayload();
		
		if (artistFavoriteList != null && !artistFavoriteList.isEmpty())
		{
			// sort artists alphabetically
			Collections.sort(artistFavoriteList, new AlphabetFormatter());
			
			// update model
			this.fragment.getModel().setArtist(artistFavoriteList);
		}
		else
		{
			// This branch hides the progress bar and shows the failure message with the result's
			// exception, only while the activity is running.
			this.fragment.getViewHelper().showProgressBar(false);
			// manage error
			if(ActivityUtil.isActivityRunning(this.fragment.getActivity()))
			{
				this.fragment.getErrorManager().showDefaultErrorMessage(this.fragment.getActivity(), this.returnModel
						.getException(), AndroidAdapter.getContext().getString(R.string.collection_list_get_repository_fail));
			}
		}
		
		return null;
	}
}
