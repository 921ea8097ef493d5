/*
 * Runs an artist search for the query held in the incoming parameters and returns the SearchDTO
 * response inside a ReturnModel tagged SEARCH_ARTISTS. The query and a platform marker are added
 * to the URL parameters. A client with the SLOW configuration type is built on the root URL of the
 * manager's current configuration, and /search/artists is fetched with GET. Because model is a
 * field, one instance hands back the same ReturnModel on each call, with its contents replaced.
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
 * The Class {@link SearchArtistsProcessor}.
 */
public class SearchArtistsProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {
	/** The model. */
	private ReturnModel model = new ReturnModel();

	public SearchArtistsProcessor() {

	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.processor.IRestProcessor#execute(android.content.Context, br.com.selsafen.infra.patterns.parameters.IncomingParameters)
	 */
	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> in) throws Exception {

		in.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		// The incoming string is sent unchanged as q; the same map object is passed to get below,
		// which is how these two entries reach the request.
		in.getUrlParams().put("q", in.getIncoming());
		
		// Recupero o contexto aplicado para montar a URL.
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.SLOW);
		RestClient<Void, SearchDTO> restClient = RestClientManager.getInstance().getRestClient(context, configuration, Void.class, SearchDTO.class);
		model.setCommandType(EntityEnums.SEARCH_ARTISTS);
		// If get throws, the exception leaves execute with the command type already set on the
		// shared model but payload and header unchanged from any earlier call.
		model.setPayload(restClient.get("/search/artists", null, in.getUrlParams()));
		
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setHttpStatus(restClient.getHttpStatus().name());
		returnModelHeader.setMessage(in.getIncoming());

		model.setReturnModelHeader(returnModelHeader);

		return model;
	}

}
