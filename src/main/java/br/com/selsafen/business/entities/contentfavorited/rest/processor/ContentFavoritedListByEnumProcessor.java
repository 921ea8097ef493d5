/*
 * Tags a ReturnModel with the command type the caller passes and returns it. The model is a field,
 * so repeated calls overwrite and return the same instance.
 */
package br.com.selsafen.business.entities.contentfavorited.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class ContentFavoritedListByEnumProcessor implements IRestProcessor<EntityEnums, ReturnModel> {

	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, EntityEnums i) throws Exception {
		model.setCommandType(i);
		return model;
	}

}
