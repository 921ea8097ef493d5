/*
 * Checks the status returned for a remove-offline request. Only HttpStatus OK passes: ACCEPTED,
 * any other status, a null status or a payload that is not an HttpStatus is stored on the model as
 * an exception. The payload is left as the status. fail gives a new model without a command type.
 */
package br.com.selsafen.business.entities.playlist.rest.handler;

import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import org.springframework.http.HttpStatus;

public class PlaylistRemoveOfflineHandler implements IRestHandler<ReturnModel> {

    @Override
    public ReturnModel success(ReturnModel returnModel) {
        try {

            HttpStatus httpStatus = (HttpStatus) returnModel.getPayload();
            if(httpStatus == null || !httpStatus.equals(HttpStatus.OK))
                throw new Exception("nao foi possivel remover a playlist offline PlaylistRemoveOfflineHandler");

        } catch (Exception ex) {
            returnModel.setException(ex);
        }

        return returnModel;
    }

    @Override
    public ReturnModel fail(Exception exception, Object incoming) {
        ReturnModel returnModel = new ReturnModel();
        returnModel.setException(exception);

        return returnModel;
    }

}
