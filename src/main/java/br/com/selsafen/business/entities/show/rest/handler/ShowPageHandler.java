/*
 * Shapes the REST outcome for a show page: success returns the given model unchanged, while fail
 * builds a new ReturnModel typed EntityEnums.SHOW_PAGE holding the exception, ignoring the
 * incoming parameter.
 */
package br.com.selsafen.business.entities.show.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class ShowPageHandler implements IRestHandler<ReturnModel> {


    @Override
    public ReturnModel success(final ReturnModel pReturn) {
        return pReturn;
    }

    @Override
    public ReturnModel fail(final Exception pException,
                            final Object pIncomingParameter) {


        final ReturnModel returnModel;

        returnModel = new ReturnModel();
        returnModel.setCommandType(EntityEnums.SHOW_PAGE);
        returnModel.setException(pException);

        return returnModel;
    }

}
