/*
 * Turns the outcome of the streaming-token request into a ReturnModel. Failures become a new model
 * tagged TOKEN_STREAMING that carries the exception; successes pass through unchanged.
 */
package br.com.selsafen.business.entities.token.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class TokenStreamingHandler implements IRestHandler<ReturnModel> {

    @Override
    public ReturnModel fail(final Exception exception, final Object incoming) {
        // The incoming object is ignored, so only the exception and the command type are recorded,
        // with no payload.
        final ReturnModel model = new ReturnModel();
        model.setCommandType(EntityEnums.TOKEN_STREAMING);
        model.setException(exception);

        return model;
    }

    @Override
    public ReturnModel success(final ReturnModel r) {
        // Returned as is, because the processor has already set the command type and payload.
        return r;
    }


}
