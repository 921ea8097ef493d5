/*
 * Answers a featured list request with Mock.getListFeatured(12), tagged FEATURED_LIST; the
 * incoming parameters do not affect the result.
 */
package br.com.selsafen.business.entities.featured.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mock.Mock;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class FeaturedListProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel> {

	/**
	 * Shared across calls: each execute overwrites and returns this one instance, so a caller
	 * holding an earlier result sees it change.
	 */
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, IncomingParameters<Void> incoming) throws Exception {
		model.setCommandType(EntityEnums.FEATURED_LIST);
		model.setPayload(Mock.getListFeatured(12));
		//TODO implemtar a chamada WS
		return model;
	}

}
