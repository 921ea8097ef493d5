/*
 * Fetches the albums of one artist. execute adds the platform parameter to the caller's map and
 * gets a client with no explicit configuration. It then GETs /albums/artists/{0}, with the
 * incoming string as the artist uid. The returned AlbumListDTO becomes the payload, tagged
 * ALBUM_FIND_BY_ARTIST_UID.
 */
package br.com.selsafen.business.entities.album.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class AlbumFindByArtistUidProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> i) throws Exception {

		i.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// Unlike the other album requests in this package, no user cookie is set on this client.
		RestClient<Void, AlbumListDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, AlbumListDTO.class);

		model.setCommandType(EntityEnums.ALBUM_FIND_BY_ARTIST_UID);

		model.setPayload(restClient.get("/albums/artists/{0}", new String[] { i.getIncoming() }, i.getUrlParams()));

		return model;
	}
}
