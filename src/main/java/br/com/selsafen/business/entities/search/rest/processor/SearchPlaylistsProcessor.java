/*
 * Runs a playlist search for the query in the incoming parameters and returns the SearchDTO
 * response in a ReturnModel tagged SEARCH_PLAYLISTS. execute puts platform and q into the caller's
 * URL parameter map and builds a SLOW client configuration on the manager's current root URL. It
 * then issues a GET to /search/playlists and fills payload and header. Only the path and command
 * constant distinguish it from the album and artist processors.
 */
package br.com.selsafen.business.entities.search.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.search.dto.SearchDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

/**
 * The Class {@link SearchPlaylistsProcessor}.
 */
public class SearchPlaylistsProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {
	/** The model. */
	private ReturnModel model = new ReturnModel();

	public SearchPlaylistsProcessor() {

	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.processor.IRestProcessor#execute(android.content.Context, br.com.selsafen.infra.patterns.parameters.IncomingParameters)
	 */
	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> in) throws Exception {

		in.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		// Because the caller's map is modified in place, reusing one IncomingParameters for
		// several processors carries these entries along, each call overwriting them.
		in.getUrlParams().put("q", in.getIncoming());
		
		// Recupero o contexto aplicado para montar a URL.
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.SLOW);
		RestClient<Void, SearchDTO> restClient = RestClientManager.getInstance().getRestClient(context, configuration, Void.class, SearchDTO.class);
		model.setCommandType(EntityEnums.SEARCH_PLAYLISTS);
		model.setPayload(restClient.get("/search/playlists", null, in.getUrlParams()));
		
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setHttpStatus(restClient.getHttpStatus().name());
		returnModelHeader.setMessage(in.getIncoming());

		model.setReturnModelHeader(returnModelHeader);

		// The returned object is the processor's own field, so a caller that keeps it while
		// calling execute again on this instance will see its payload and header replaced.
		return model;
	}

}
