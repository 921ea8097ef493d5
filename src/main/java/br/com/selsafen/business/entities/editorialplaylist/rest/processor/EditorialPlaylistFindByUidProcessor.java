/*
 * Fetches one editorial playlist by uid with a GET on the manager's default client and returns the
 * parsed EditorialPlaylistDTO as the payload of a ReturnModel tagged
 * EDITORIAL_PLAYLIST_FIND_BY_UID.
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class EditorialPlaylistFindByUidProcessor implements IRestProcessor <String, ReturnModel>{
	
	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, String i) throws Exception {
		
		RestClient<Void, EditorialPlaylistDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, EditorialPlaylistDTO.class);
		
		model.setCommandType(EntityEnums.EDITORIAL_PLAYLIST_FIND_BY_UID);
		// The uid replaces {0} in the path; no query parameters are passed, and no cookie is set
		// on this client.
		model.setPayload(restClient.get("/editorialPlaylists/{0}", new String[] {i}, null));
		
		return model;
	}
}
