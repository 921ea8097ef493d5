/*
 * Sends an InstallKeyVO to the remote service to update the install key, and returns the outcome
 * as a ReturnModel. Each fromServices call builds a new UpdateInstallKeyProcessor and an
 * UpdateInstallKeyHandler tagged with VERSION_CONTROL_UPDATE_INSTALL_KEY, then runs them through
 * RestProcessorManager with the inherited context. fromDao returns null, and isDaoValid rejects
 * every result.
 */
package br.com.selsafen.business.bo.versioncontrol.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.handler.UpdateInstallKeyHandler;
import br.com.selsafen.business.bo.versioncontrol.rest.processor.UpdateInstallKeyProcessor;
import br.com.selsafen.business.bo.versioncontrol.vo.InstallKeyVO;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Repositorio de atualizacao da chave de instalacao
 */
public class UpdateInstallKeyRepository extends AbstractRepository<InstallKeyVO, br.com.selsafen.infra.model.ReturnModel> {

    private br.com.selsafen.infra.model.ReturnModel model;

    /**
     * Hands the listener and context to AbstractRepository, which keeps the context used by
     * fromServices.
     */
    public UpdateInstallKeyRepository(IRepositoryListener<br.com.selsafen.infra.model.ReturnModel> listener, Context context) throws java.lang.Exception {
        super(listener, context);
    }

    @Override
    protected br.com.selsafen.infra.model.ReturnModel fromDao(InstallKeyVO incoming) {
        return null;
    }


    @Override
    protected br.com.selsafen.infra.model.ReturnModel fromServices(InstallKeyVO incoming) {
        // Building both objects per call means concurrent or repeated updates share no processor
        // or handler state. The returned model holds either an InstallKeyResultVO payload or an
        // exception.
        IRestProcessor<InstallKeyVO, br.com.selsafen.infra.model.ReturnModel> processor = new UpdateInstallKeyProcessor();
        IRestHandler<br.com.selsafen.infra.model.ReturnModel> handler = new UpdateInstallKeyHandler(EntityEnums.VERSION_CONTROL_UPDATE_INSTALL_KEY);

        br.com.selsafen.infra.model.ReturnModel result = new RestProcessorManager<>(processor, handler).process(context, incoming);

        return result;
    }


    @Override
    protected boolean isDaoValid(br.com.selsafen.infra.model.ReturnModel result) {
        return false;
    }

    @Override
    protected br.com.selsafen.infra.model.ReturnModel getInvalidDao() {
        return model;
    }

}
