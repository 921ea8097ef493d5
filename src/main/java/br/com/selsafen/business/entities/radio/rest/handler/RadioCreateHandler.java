/*
 * Adapts REST call outcomes for radio creation: success passes the result through unchanged, while
 * failure wraps the exception in a new ReturnModel tagged RADIO_CREATE and ignores the incoming
 * object.
 */
package br.com.selsafen.business.entities.radio.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class RadioCreateHandler implements IRestHandler<ReturnModel> {

    @Override
    public ReturnModel success(ReturnModel result) {
        return result;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel returnModel = new ReturnModel();

        returnModel.setCommandType(EntityEnums.RADIO_CREATE);
        returnModel.setException(e);

        return returnModel;
    }
}
