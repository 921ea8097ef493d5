/*
 * Tags the processor's ReturnModel with MEDIA_FIND_BY_NAME and returns it. No request is sent and
 * no payload is set, so callers get only the command type plus whatever payload the model already
 * held.
 */
package br.com.selsafen.business.entities.media.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class MediaFindByNameProcessor implements IRestProcessor<String, ReturnModel> {

	private ReturnModel model;

	public MediaFindByNameProcessor() {
		model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, String uid) throws Exception {
		model.setCommandType(EntityEnums.MEDIA_FIND_BY_NAME);
		return model;
	}
}
