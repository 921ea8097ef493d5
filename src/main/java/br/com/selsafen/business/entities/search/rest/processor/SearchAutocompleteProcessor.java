/*
 * Fetches autocomplete suggestions for a query from /search/autocomplete and returns them as a
 * SearchDTO payload in a ReturnModel tagged SEARCH_AUTOCOMPLETE. The flow matches the other search
 * processors, except that the client configuration uses the VERY_SLOW type instead of SLOW. The
 * same ReturnModel field is filled on each call, so a caller holding an earlier result sees it
 * change on the next execute.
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
 * The Class {@link SearchAutocompleteProcessor}.
 */
public class SearchAutocompleteProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {
	/** The model. */
	private ReturnModel model = new ReturnModel();

	public SearchAutocompleteProcessor() {

	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.processor.IRestProcessor#execute(android.content.Context, br.com.selsafen.infra.patterns.parameters.IncomingParameters)
	 */
	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> in) throws Exception {

		in.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		in.getUrlParams().put("q", in.getIncoming());
		
		// Recupero o contexto aplicado para montar a URL.
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
		// Only the configuration type differs from the sibling processors; the root URL is read
		// from the manager on every call, so a changed configuration applies to the next request.
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);
		RestClient<Void, SearchDTO> restClient = RestClientManager.getInstance().getRestClient(context, configuration, Void.class, SearchDTO.class);
		model.setCommandType(EntityEnums.SEARCH_AUTOCOMPLETE);
		model.setPayload(restClient.get("/search/autocomplete", null, in.getUrlParams()));
		
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setHttpStatus(restClient.getHttpStatus().name());
		// The header pairs the HTTP status name with the query text itself, so the result can be
		// matched to the input that produced it.
		returnModelHeader.setMessage(in.getIncoming());

		model.setReturnModelHeader(returnModelHeader);

		return model;
	}

}
