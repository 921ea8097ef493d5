/*
 * Runs an album search for the query string in the incoming parameters and wraps the SearchDTO
 * response in a ReturnModel tagged SEARCH_ALBUNS. execute adds platform and query to the URL
 * parameters and GETs /search/albums through a SLOW-configured client built on the manager's
 * current root URL. It then fills in the payload and a header. The model is a field, so repeated
 * calls on one instance return the same object, overwritten each time.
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
 * The Class {@link SearchAlbumsProcessor}.
 */
public class SearchAlbumsProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {
	/** The model. */
	private ReturnModel model = new ReturnModel();

	public SearchAlbumsProcessor() {

	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.processor.IRestProcessor#execute(android.content.Context, br.com.selsafen.infra.patterns.parameters.IncomingParameters)
	 */
	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> in) throws Exception {

		// Writes into the caller's own map, replacing any existing platform or q entry; the value
		// sent is the enum constant name ANDROID_SMARTPHONE.
		in.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		in.getUrlParams().put("q", in.getIncoming());
		
		// Recupero o contexto aplicado para montar a URL.
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.SLOW);
		RestClient<Void, SearchDTO> restClient = RestClientManager.getInstance().getRestClient(context, configuration, Void.class, SearchDTO.class);
		model.setCommandType(EntityEnums.SEARCH_ALBUNS);
		model.setPayload(restClient.get("/search/albums", null, in.getUrlParams()));
		
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		// Read after get has run so the status belongs to this request; the header message echoes
		// the raw query rather than anything from the server.
		returnModelHeader.setHttpStatus(restClient.getHttpStatus().name());
		returnModelHeader.setMessage(in.getIncoming());

		model.setReturnModelHeader(returnModelHeader);

		return model;
	}

}
