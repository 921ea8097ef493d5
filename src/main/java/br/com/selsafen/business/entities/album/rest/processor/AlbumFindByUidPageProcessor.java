/*
 * Fetches one page of an album by its uid. execute adds the platform parameter to the caller's
 * map, attaches the user's cookie and GETs /albums/{0}/page. The returned AlbumPageDTO becomes the
 * payload, tagged ALBUM_FIND_BY_UID_PAGE, along with a header that carries the requested uid.
 */
package br.com.selsafen.business.entities.album.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.album.dto.AlbumPageDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class AlbumFindByUidPageProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {

	/**
	 * This model is reused and overwritten by each execute call on this instance.
	 */
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> i) throws Exception {

		i.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		RestClient<Void, AlbumPageDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, AlbumPageDTO.class);

		restClient.setRequestCookie(UserTools.getUserCookie(context));

		model.setCommandType(EntityEnums.ALBUM_FIND_BY_UID_PAGE);
		model.setPayload(restClient.get("/albums/{0}/page", new String[] { i.getIncoming() }, i.getUrlParams()));

		ReturnModelHeader header = new ReturnModelHeader();
		// The header message holds the requested uid, not a server message, so the result records
		// which album the page was asked for.
		header.setMessage(i.getIncoming());

		model.setReturnModelHeader(header);

		return model;
	}
}
