/*
 * Fetches all editorial playlists with a GET that has no parameters and returns the parsed
 * EditorialPlaylistListDTO as the payload of a ReturnModel tagged EDITORIAL_PLAYLIST_LIST.
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class EditorialPlaylistListProcessor implements IRestProcessor <IncomingParameters<Void>, ReturnModel>{
	
	/**
	 * Held by the instance, so repeated execute calls return the same object with its payload
	 * replaced.
	 */
	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, IncomingParameters<Void> i) throws Exception {
		
		RestClient<Void, EditorialPlaylistListDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, EditorialPlaylistListDTO.class);
		
		model.setCommandType(EntityEnums.EDITORIAL_PLAYLIST_LIST);
		// Path and query parameters are both null, so the request goes to the bare
		// /editorialPlaylists path.
		model.setPayload(restClient.get("/editorialPlaylists", null, null));
		
		return model;
	}
}
