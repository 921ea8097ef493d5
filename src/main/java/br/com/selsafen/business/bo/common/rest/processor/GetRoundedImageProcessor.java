/*
 * Downloads the raw bytes of an image from its URL. It builds a rest client for that URL, attaches
 * the user's session cookie only when the image is on the back-end's own host, and stores the
 * response body in a ReturnModel tagged GET_ROUNDED_IMAGE.
 */
package br.com.selsafen.business.bo.common.rest.processor;

import android.content.Context;
import android.net.Uri;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.rest.RestConnectionProperties;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import org.springframework.http.converter.ByteArrayHttpMessageConverter;

/**
 * Class responsible for making the communication with the back-end to retrieve
 * the bytes of an image from an image URL.
 * 
 */
public class GetRoundedImageProcessor implements
		IRestProcessor<IncomingParameters<String>, ReturnModel> {

	/**
	 * Created once per processor and filled on each execute. GetRoundedImageRepository builds a
	 * new processor for every request.
	 */
	private ReturnModel model;
	
	public GetRoundedImageProcessor() {
		this.model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> incomingParameters) throws Exception {

		// Read up front, but used only if the host check below passes.
		String cookie = UserTools.getUserCookie(context);

		RestClientConfiguration configuration = RestConfigurationFactory
				.getRestClientConfiguration(incomingParameters.getIncoming(),
						RestConfigurationType.DEFAULT);

		// The request body type is Void and the response type is byte[], so the body is read as
		// raw bytes.
		RestClient<Void, byte[]> restClient = RestClientManager.getInstance()
				.getRestClient(context, configuration, Void.class, byte[].class);

		// The session cookie goes only to the back-end's own host, never to an image served
		// elsewhere.
		String imageHost = Uri.parse(incomingParameters.getIncoming()).getHost();
		// Hosts are compared case-insensitively. "IMG.example.org" matches a root URL on
		// "img.example.org". A URL with no host, such as a relative path, gives null and gets no
		// cookie.
		if (imageHost != null && imageHost.equalsIgnoreCase(Uri.parse(RestConnectionProperties.getRestRootUrl()).getHost())) {
			restClient.setRequestCookie(cookie);
		}
		// Spring's ByteArrayHttpMessageConverter reads a response body into a byte array, which
		// the byte[] response type needs.
		restClient.addMessageConverter(new ByteArrayHttpMessageConverter());
		
		model.setCommandType(EntityEnums.GET_ROUNDED_IMAGE);
		
		// An empty path is requested with the parameters' URL params, and the returned bytes
		// become the payload.
		model.setPayload(restClient.get("", null, incomingParameters.getUrlParams()));

		return model;
	}
}
