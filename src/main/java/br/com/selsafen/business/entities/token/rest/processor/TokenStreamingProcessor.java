/*
 * Sends the authenticated POST that asks the server for a streaming token for one media item.
 * execute picks a platform value from the request's device and attaches the user's cookie. It
 * sends the whole request DTO as the body to a path that takes the media id. The response DTO is
 * stored as the payload of a ReturnModel tagged TOKEN_STREAMING.
 */
package br.com.selsafen.business.entities.token.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.token.dto.TokenStreamingRequestDTO;
import br.com.selsafen.business.entities.token.dto.TokenStreamingResponseDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class TokenStreamingProcessor implements IRestProcessor<IncomingParameters<TokenStreamingRequestDTO>, ReturnModel> {

    public static final String CHROMECAST = "chromecast";

    public static final String MOBILE = "mobile";

    /**
     * Shared across calls on the same instance, so each execute overwrites its command type and
     * payload and returns this same object.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(final Context context, final IncomingParameters<TokenStreamingRequestDTO> data) throws Exception {
        // Carries only the platform entry sent with the request.
        final HashMap<String, String> params = new HashMap<String, String>();
        // Any device other than Chromecast is treated as a smartphone
        if (TokenStreamingProcessor.CHROMECAST.equals(data.getIncoming().getDevice())) {
            // Chosen only for an exact, case-sensitive match with "chromecast"; a null or
            // differently cased device goes to the else branch.
            params.put("platform", PlatformType.CHROMECAST_ANDROID.name());
        } else {
            params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
        }
        // The cookie is fetched first and set on the client before the post, so the request goes
        // out with it.
        final String cookie = UserTools.getUserCookie(context);
        final RestClient<TokenStreamingRequestDTO, TokenStreamingResponseDTO> post =
                RestClientManager.getInstance().getRestClient(context, TokenStreamingRequestDTO.class, TokenStreamingResponseDTO.class);
        post.setRequestCookie(cookie);
        this.model.setCommandType(EntityEnums.TOKEN_STREAMING);
        // The media id is the only path argument, for the {0} slot. getIncoming must be non-null,
        // since it is read here and is also sent as the body.
        this.model.setPayload(post.post("/tokens/streaming/medias/{0}", new String[] { data.getIncoming().getMediaId() }, params, data.getIncoming()));
        return this.model;
    }

}
