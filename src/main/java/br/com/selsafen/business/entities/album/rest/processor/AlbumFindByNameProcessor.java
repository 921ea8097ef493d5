/*
 * Only tags the reused model with ALBUM_FIND_BY_NAME. execute ignores the context and the name,
 * makes no request, and leaves the payload untouched.
 */
package br.com.selsafen.business.entities.album.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class AlbumFindByNameProcessor implements IRestProcessor<String, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, String i) throws Exception {
		model.setCommandType(EntityEnums.ALBUM_FIND_BY_NAME);
		return model;
	}
}
