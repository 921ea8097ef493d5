/*
 * Sends the user to the empty-collection screen when the favorite-artists query returns nothing.
 * match accepts only a non-null ReturnModel whose command is FAVORITE_GET_ARTIST_BY_USERID and
 * whose payload is null or an empty list; execute then dispatches an
 * OPEN_COLLECTION_EMPTY_FRAGMENT event through the fragment.
 */
package br.com.selsafen.harmonic.context.collection.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.List;

public class CollectionRepositoryEmptyListFavoriteProcessor implements IMatchProcessor
{

	/** The fragment. */
	private CollectionListFragment fragment;
	
	/**
	 * Instantiates a new artist favorites repository empty list will process event.
	 * 
	 * @param fragment
	 *            the fragment
	 */
	public CollectionRepositoryEmptyListFavoriteProcessor(CollectionListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#match(java.lang.Object)
	 */
	@Override
	public boolean match(Object object)
	{
		// A null notification is rejected before the cast; any non-null object is cast to
		// ReturnModel.
		if (object == null)
		{
			return false;
		}
		else
		{
			ReturnModel rm = (ReturnModel) object;
			return (rm.getCommandType().equals(EntityEnums.FAVORITE_GET_ARTIST_BY_USERID)
					&& (((List<ArtistDTO>) rm.getPayload()) == null || 
							((List<ArtistDTO>) rm.getPayload()).size() == 0) ? true :  false);
		}
	}
	
	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#execute()
	 */
	@Override
	public Object execute()
	{
		// The event carries no data and is built with the fragment's activity.
		VoidEventData event = new VoidEventData(EventsEnum.OPEN_COLLECTION_EMPTY_FRAGMENT, null, fragment.getActivity());
		this.fragment.dispatchEvent(event);
				
		return null;
	}

}
