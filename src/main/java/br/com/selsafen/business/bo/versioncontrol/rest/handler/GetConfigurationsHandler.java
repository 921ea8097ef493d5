/*
 * Turns the configuration request's outcome into a ReturnModel. On success the same model is
 * returned after its payload is checked to be a ConfigurationsVO. On failure a new model carries
 * the stored command type and the exception.
 */
package br.com.selsafen.business.bo.versioncontrol.rest.handler;

import br.com.selsafen.business.bo.versioncontrol.vo.ConfigurationsVO;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Handler do processo de restauracao da configuracao do APP
 */
public class GetConfigurationsHandler implements IRestHandler<br.com.selsafen.infra.model.ReturnModel> {

    private br.com.selsafen.business.base.enums.EntityEnums commandType;

    public GetConfigurationsHandler(br.com.selsafen.business.base.enums.EntityEnums commandType) {
        this.commandType = commandType;
    }

    @Override
    public br.com.selsafen.infra.model.ReturnModel success(br.com.selsafen.infra.model.ReturnModel incoming) {
        // A payload of another type makes the cast throw ClassCastException, which is caught and
        // recorded on the model rather than thrown. A null payload casts without error and stays
        // null.
        try {
            ConfigurationsVO result = (ConfigurationsVO) incoming.getPayload();

            incoming.setPayload(result);

        } catch (Exception e) {
            incoming.setException(e);
        }
        return incoming;
    }
    @Override
    public br.com.selsafen.infra.model.ReturnModel fail(Exception e, Object incoming) {
        // Builds a fresh model rather than reusing incoming, so the caller receives only
        // commandType and the exception.
        br.com.selsafen.infra.model.ReturnModel returnModel = new br.com.selsafen.infra.model.ReturnModel();
        returnModel.setCommandType(commandType);
        returnModel.setException(e);
        return returnModel;
    }
}
