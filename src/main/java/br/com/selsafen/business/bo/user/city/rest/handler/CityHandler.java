/*
 * Normalises a city request's outcome: a response with a payload passes through unchanged, and
 * anything else becomes a new ReturnModel tagged GET_CITIES carrying the exception.
 */
package br.com.selsafen.business.bo.user.city.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class CityHandler implements IRestHandler<ReturnModel> {

    @Override
    public ReturnModel success(final ReturnModel incoming) {
        // A null payload is reported through fail with a message-less Exception; fail ignores its
        // second argument, so null is passed.
        if (null == incoming.getPayload()) {
            return fail(new Exception(), null);
        }

        return incoming;
    }

    @Override
    public ReturnModel fail(final Exception e, final Object incoming) {
        final ReturnModel model = new ReturnModel();
        model.setCommandType(EntityEnums.GET_CITIES);
        model.setException(e);
        return model;
    }
}
