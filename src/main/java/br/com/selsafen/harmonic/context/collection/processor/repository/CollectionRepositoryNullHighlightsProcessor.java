/*
 * Fills the empty-collection screen's release list from a highlights result. match casts every
 * notification to ReturnModel, keeps it and matches when its command is HIGHLIGHTS; execute takes
 * the release list from the HighlightHomeDTO payload, copies at most its first 10 items into a new
 * list and stores it with setRelease, which notifies observers with RELEASE_CHANGED. execute
 * depends on the ReturnModel kept by the latest match.
 */
package br.com.selsafen.harmonic.context.collection.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightHomeDTO;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionEmptyFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.ArrayList;
import java.util.List;

public class CollectionRepositoryNullHighlightsProcessor implements IMatchProcessor
{

	/** The fragment. */
	private CollectionEmptyFragment fragment;
	
	
	/** The return model. */
	private ReturnModel returnModel;
	
	
	/**
	 * Instantiates a new highlights repository will process event.
	 * 
	 * @param fragment
	 *            the fragment
	 */
	public CollectionRepositoryNullHighlightsProcessor(CollectionEmptyFragment fragment)
	{
		this.fragment = fragment;
	}
	
	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#match(java.lang.Object)
	 */
	@Override
	public boolean match(Object object)
	{
		// Stored on every call, whether it matches or not.
		this.returnModel = (ReturnModel) object;
		
		return EntityEnums.HIGHLIGHTS.equals(this.returnModel.getCommandType());
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#execute()
	 */
	@Override
	public Object execute()
	{
		HighlightHomeDTO highlightsDTO = (HighlightHomeDTO) this.returnModel.getPayload();
		
		// verifies if the release list has any item.
		if (highlightsDTO.getReleaseList() != null &&
				!highlightsDTO.getReleaseList().isEmpty())
		{
			// keep at most 10 items
			int size = 10;
			// size becomes the smaller of 10 and the list length: 25 releases give 10, 4 releases
			// give 4.
			if (highlightsDTO.getReleaseList().size() < size) 
			{
				size = highlightsDTO.getReleaseList().size();
			}
			
			// A fresh list holds the copy, so the model does not hold the payload's own list.
			List<HighlightDTO> highlightReleaseList = new ArrayList<HighlightDTO>();
			
			for (int i = 0; i < size ; i++)
			{
				highlightReleaseList.add(highlightsDTO.getReleaseList().get(i));
			}
			
			// set model
			this.fragment.getModel().setRelease(highlightReleaseList);
		}
		
		return null;
	}
}
