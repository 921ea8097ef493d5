/*
 * Tags a ReturnModel with ARTIST_FIND_BY_NAME and returns it, without making any remote call.
 */
package br.com.selsafen.business.entities.artist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class ArtistFindByNameProcessor implements IRestProcessor<String, ReturnModel> {

	/**
	 * Created once per processor, so every execute call returns this same object.
	 */
	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, String i) throws Exception {

		model.setCommandType(EntityEnums.ARTIST_FIND_BY_NAME);
		
		return model;
	}

}
