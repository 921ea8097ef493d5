/*
 * Answers a find-by-name request locally, with no REST call: it tags the processor's reused model
 * EDITORIAL_PLAYLIST_FIND_BY_NAME and takes its payload from Mock.getEditorialPlaylist(1).
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mock.Mock;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class EditorialPlaylistFindByNameProcessor implements IRestProcessor <String, ReturnModel>{
	
	/**
	 * Reused across calls; each execute overwrites and returns this instance.
	 */
	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, String i) throws Exception {
		
		model.setCommandType(EntityEnums.EDITORIAL_PLAYLIST_FIND_BY_NAME);
		model.setPayload(Mock.getEditorialPlaylist(1));
		
		return model;
	}
}
