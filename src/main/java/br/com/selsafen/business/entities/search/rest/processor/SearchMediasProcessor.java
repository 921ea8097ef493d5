/*
 * Performs a media search against /search/medias and returns the SearchDTO response in a
 * ReturnModel, like the other search processors. Unlike them, the command type on the result is
 * the value given to the constructor rather than a fixed constant, so instances built with
 * different values label identical requests differently. execute fills the URL parameters, builds
 * a SLOW client from the manager's root URL, issues the GET, and stores payload plus a
 * status-and-query header in the reused model field.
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
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

/**
 * The Class {@link SearchMediasProcessor}.
 */
public class SearchMediasProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {
	/** The model. */
	private ReturnModel model = new ReturnModel();

	/** The command type. */
	private EntityEnums commandType;

	/**
	 * The command type is passed through Validator.notNull before being stored and stays fixed for
	 * the life of the instance.
	 */
	public SearchMediasProcessor(EntityEnums commandType) {

		Validator.notNull(commandType, "commandType");
		this.commandType = commandType;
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
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.SLOW);
		RestClient<Void, SearchDTO> restClient = RestClientManager.getInstance().getRestClient(context, configuration, Void.class, SearchDTO.class);
		// Set before the request, so it is already on the model if get throws and leaves payload
		// and header as they were.
		model.setCommandType(this.commandType);
		model.setPayload(restClient.get("/search/medias", null, in.getUrlParams()));
		
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setHttpStatus(restClient.getHttpStatus().name());
		returnModelHeader.setMessage(in.getIncoming());

		model.setReturnModelHeader(returnModelHeader);

		return model;
	}

}
