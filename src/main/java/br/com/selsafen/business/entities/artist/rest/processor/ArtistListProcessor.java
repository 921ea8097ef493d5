/*
 * Tags a ReturnModel with ARTIST_LIST and returns it. The incoming parameters are not read, and no
 * request is made.
 */
package br.com.selsafen.business.entities.artist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class ArtistListProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel> {

	/**
	 * One instance per processor, reused and returned by every execute call.
	 */
	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, IncomingParameters<Void> i) throws Exception {

		model.setCommandType(EntityEnums.ARTIST_LIST);
		
		return model;
	}

}
