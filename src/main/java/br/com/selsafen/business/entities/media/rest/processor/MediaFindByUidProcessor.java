/*
 * Tags the processor's ReturnModel with MEDIA_FIND_BY_UID and returns it. No request is made and
 * no payload is assigned, so the returned model carries just that command type and its existing
 * payload.
 */
package br.com.selsafen.business.entities.media.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class MediaFindByUidProcessor implements IRestProcessor<String, ReturnModel> {

	private ReturnModel model;

	public MediaFindByUidProcessor() {
		model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, String uid) throws Exception {
		model.setCommandType(EntityEnums.MEDIA_FIND_BY_UID);
		return model;
	}
}
