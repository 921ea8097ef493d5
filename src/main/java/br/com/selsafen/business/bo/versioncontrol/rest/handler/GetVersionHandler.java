/*
 * Shapes the version request's outcome as a ReturnModel. success verifies that the payload is a
 * VersionVO and returns the same model. fail creates a new model holding the command type given at
 * construction and the exception.
 */
package br.com.selsafen.business.bo.versioncontrol.rest.handler;

import br.com.selsafen.business.bo.versioncontrol.vo.VersionVO;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Handler do processo de restauracao da versao do APP
 */
public class GetVersionHandler implements IRestHandler<br.com.selsafen.infra.model.ReturnModel> {

    private br.com.selsafen.business.base.enums.EntityEnums commandType;

    public GetVersionHandler(br.com.selsafen.business.base.enums.EntityEnums commandType) {
        this.commandType = commandType;
    }

    @Override
    public br.com.selsafen.infra.model.ReturnModel success(br.com.selsafen.infra.model.ReturnModel incoming) {
        try {
            // A payload that is not a VersionVO throws ClassCastException here, which is stored on
            // the model instead of escaping. A null payload passes through as null.
            VersionVO result = (VersionVO) incoming.getPayload();

            incoming.setPayload(result);

        } catch (Exception e) {
            incoming.setException(e);
        }
        return incoming;
    }
    @Override
    public br.com.selsafen.infra.model.ReturnModel fail(Exception e, Object incoming) {
        // The incoming object is ignored; the new model holds only commandType and the exception.
        br.com.selsafen.infra.model.ReturnModel returnModel = new br.com.selsafen.infra.model.ReturnModel();
        returnModel.setCommandType(commandType);
        returnModel.setException(e);
        return returnModel;
    }
}
