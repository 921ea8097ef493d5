/*
 * Returns a ReturnModel tagged with the find-by-uid command type. The uid argument is never read,
 * and every call returns the same model instance held in the field.
 */
package br.com.selsafen.business.entities.contentfavorited.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class ContentFavoritedFindByUidProcessor implements IRestProcessor<String, ReturnModel> {

	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, String i) throws Exception {
		
		model.setCommandType(EntityEnums.CONTENT_FAVORITED_FIND_BY_UID);
		
		return model;
	}

}
