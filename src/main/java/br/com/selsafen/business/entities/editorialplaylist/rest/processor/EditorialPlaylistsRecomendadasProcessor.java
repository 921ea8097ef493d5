/*
 * Fetches the recommended editorial playlists with a GET that carries the user's cookie, after
 * adding a platform entry to the caller's URL parameters. The parsed
 * EditorialPlaylistRecomendadasDTO comes back as the payload of a ReturnModel tagged
 * PLAYLISTS_RECOMENDADAS.
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistRecomendadasDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class EditorialPlaylistsRecomendadasProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel>{

	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, IncomingParameters<Void> i) throws Exception {
		// Changes the caller's map, so the platform entry remains after execute returns;
		// getUrlParams must not return null.
		i.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		String cookie = UserTools.getUserCookie(context);
		
		RestClient<Void, EditorialPlaylistRecomendadasDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, EditorialPlaylistRecomendadasDTO.class);
		restClient.setRequestCookie(cookie);
		model.setCommandType(EntityEnums.PLAYLISTS_RECOMENDADAS);
		// The incoming value is typed Void, so String.valueOf of it yields "null"; the path has no
		// {0} placeholder for it to fill.
		model.setPayload(restClient.get("/editorialPlaylists", new String[] {String.valueOf(i.getIncoming())}, i.getUrlParams()));
		
		return model;
	}

}
