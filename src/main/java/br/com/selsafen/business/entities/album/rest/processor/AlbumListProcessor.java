/*
 * Only tags the model with ALBUM_LIST. execute makes no request and does not read the incoming
 * parameters, so the payload is left unchanged. The same model object is returned on every call.
 */
package br.com.selsafen.business.entities.album.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class AlbumListProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, IncomingParameters<Void> i) throws Exception {
		model.setCommandType(EntityEnums.ALBUM_LIST);
		return model;
	}
}
