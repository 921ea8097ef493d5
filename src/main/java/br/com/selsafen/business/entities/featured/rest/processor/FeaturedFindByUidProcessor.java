/*
 * Answers a featured find-by-uid request with Mock.getFeatured(1), tagged FEATURED_FIND_BY_UID;
 * the incoming uid does not affect the result.
 */
package br.com.selsafen.business.entities.featured.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mock.Mock;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class FeaturedFindByUidProcessor implements IRestProcessor<String, ReturnModel> {

	/**
	 * Created once per processor, so every execute call returns this same instance with its fields
	 * overwritten.
	 */
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, String incoming) throws Exception {
		model.setCommandType(EntityEnums.FEATURED_FIND_BY_UID);
		model.setPayload(Mock.getFeatured(1));
		//TODO implemtar a chamada WS
		return model;
	}

}
