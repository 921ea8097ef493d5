/*
 * Downloads an album cover over REST as raw bytes. execute builds a client configuration from the
 * given url, attaches the user's session cookie, registers a byte-array converter and issues a
 * GET. The response body becomes the payload of a ReturnModel tagged with the command type given
 * at construction. The model field is created once per processor, so repeated execute calls on one
 * instance fill and return the same object.
 */
package br.com.selsafen.harmonic.common.image.blur.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import org.springframework.http.converter.ByteArrayHttpMessageConverter;

/**
 * The Class GetAlbumCoverProcessor.
 */
public class GetAlbumCoverProcessor implements
		IRestProcessor<String, ReturnModel> {

	/** The model. */
	private ReturnModel model = new ReturnModel();

	/** The command type. */
	private EntityEnums commandType;

	/**
	 * Instantiates a new gets the album cover processor.
	 * 
	 * @param commandType
	 *            the command type
	 */
	public GetAlbumCoverProcessor(EntityEnums commandType) {
		// commandType is required, since it labels every model this processor returns.
		Validator.notNull(commandType, "commandType");
		this.commandType = commandType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * br.com.selsafen.infra.patterns.processor.IRestProcessor#execute(android.content.
	 * Context, java.lang.Object)
	 */
	@Override
	public ReturnModel execute(Context context, String url) throws Exception {
		Validator.notNull(url, "url");

		String cookie = UserTools.getUserCookie(context);

		RestClientConfiguration configuration = RestConfigurationFactory
				.getRestClientConfiguration(url, RestConfigurationType.DEFAULT);

		RestClient<Void, byte[]> restClient = RestClientManager.getInstance()
				.getRestClient(context, configuration, Void.class, byte[].class);

		restClient.setRequestCookie(cookie);

		// ByteArrayHttpMessageConverter lets Spring read the response body straight into the
		// byte[] the client is typed for.
		restClient.addMessageConverter(new ByteArrayHttpMessageConverter());

		model.setCommandType(commandType);

		// If the GET throws, the exception leaves execute, and the shared model already has its
		// command type set.
		model.setPayload(restClient.get("", null, null));

		return model;
	}
}
