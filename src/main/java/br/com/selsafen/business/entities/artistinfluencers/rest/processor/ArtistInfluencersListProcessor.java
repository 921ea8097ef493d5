/*
 * Tags a ReturnModel with ARTIST_INFLUENCERS_FIND_BY_ARTIST and returns it. The artist argument is
 * not read, and no request is made.
 */
package br.com.selsafen.business.entities.artistinfluencers.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class ArtistInfluencersListProcessor implements IRestProcessor<ArtistDTO, ReturnModel> {

	/**
	 * Created once per processor and returned by every execute call.
	 */
	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, ArtistDTO i) throws Exception {
		
		model.setCommandType(EntityEnums.ARTIST_INFLUENCERS_FIND_BY_ARTIST);
		
		return model;
	}

}
