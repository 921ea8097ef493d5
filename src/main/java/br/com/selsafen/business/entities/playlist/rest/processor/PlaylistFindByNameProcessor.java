/*
 * Answers the find-by-name command with a ReturnModel tagged PLAYLIST_FIND_BY_NAME whose payload
 * comes from Mock.getPlaylist(1); no REST request is made.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mock.Mock;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class PlaylistFindByNameProcessor implements IRestProcessor<String, ReturnModel> {

	/**
	 * Each execute fills and returns this same instance.
	 */
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, String name) throws Exception {
		
		model.setCommandType(EntityEnums.PLAYLIST_FIND_BY_NAME);		
		model.setPayload(Mock.getPlaylist(1));
		
		return model;
		
	}

}
