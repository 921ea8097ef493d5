/*
 * Requests an install key from the remote service, sending an InstallKeyVO and receiving a
 * ReturnModel. fromServices sets up a new RetrieveInstallKeyProcessor and a
 * RetrieveInstallKeyHandler tagged with VERSION_CONTROL_RETRIEVE_INSTALL_KEY, then runs them
 * through RestProcessorManager with the inherited context. The local path is empty: fromDao
 * returns null, and isDaoValid returns false whatever it is given.
 */
package br.com.selsafen.business.bo.versioncontrol.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.handler.RetrieveInstallKeyHandler;
import br.com.selsafen.business.bo.versioncontrol.rest.processor.RetrieveInstallKeyProcessor;
import br.com.selsafen.business.bo.versioncontrol.vo.InstallKeyVO;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Repositorio de restaura a chave de instalacao
 */
public class RetrieveInstallKeyRepository extends AbstractRepository<InstallKeyVO, br.com.selsafen.infra.model.ReturnModel> {

    private br.com.selsafen.infra.model.ReturnModel model;

    /**
     * Only passes the listener and context on to the base class.
     */
    public RetrieveInstallKeyRepository(IRepositoryListener<br.com.selsafen.infra.model.ReturnModel> listener, Context context) throws java.lang.Exception {
        super(listener, context);
    }

    @Override
    protected br.com.selsafen.infra.model.ReturnModel fromDao(InstallKeyVO incoming) {
        return null;
    }


    @Override
    protected br.com.selsafen.infra.model.ReturnModel fromServices(InstallKeyVO incoming) {
        // The processor is typed on InstallKeyVO, so the incoming value object is handed to the
        // request as is. On success the handler leaves an InstallKeyResultVO as the payload; a
        // cast or request failure ends up as an exception on the model.
        IRestProcessor<InstallKeyVO, br.com.selsafen.infra.model.ReturnModel> processor = new RetrieveInstallKeyProcessor();
        IRestHandler<br.com.selsafen.infra.model.ReturnModel> handler = new RetrieveInstallKeyHandler(EntityEnums.VERSION_CONTROL_RETRIEVE_INSTALL_KEY);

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
