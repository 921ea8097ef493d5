/*
 * Shapes the REST outcome for the show list: success returns the model it receives unchanged,
 * while fail builds a new ReturnModel typed EntityEnums.SHOWS that carries the exception and
 * ignores the incoming parameter.
 */
package br.com.selsafen.business.entities.show.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Class that will handle the incoming message.
 *
 */
public class ShowListHandler implements IRestHandler<ReturnModel> {


    @Override
    public ReturnModel success(final ReturnModel pReturn) {
        return pReturn;
    }

    @Override
    public ReturnModel fail(final Exception pException,
                            final Object pIncomingParameter) {

        final ReturnModel returnModel;

        returnModel = new ReturnModel();
        returnModel.setCommandType(EntityEnums.SHOWS);
        returnModel.setException(pException);

        return returnModel;
    }

}
