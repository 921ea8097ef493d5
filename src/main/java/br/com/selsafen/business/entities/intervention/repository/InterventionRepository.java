/*
 * Loads every stored Intervention from the local database and returns the list in a ReturnModel
 * tagged GET_ALL_INTERVENTIONS. An exception or an empty table does not escape; it is recorded on
 * the model instead. The model field holds the result of the latest fromDao call, so getInvalidDao
 * returns it.
 */
package br.com.selsafen.business.entities.intervention.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.intervention.dao.InterventionDAO;
import br.com.selsafen.business.entities.intervention.entity.Intervention;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

public class InterventionRepository extends AbstractRepository<Void, ReturnModel> {

    private InterventionDAO interventionDAO;
    private ReturnModel model;

    public InterventionRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
        super(listener, context);
        this.interventionDAO = new InterventionDAO(dbManager);
    }

    @Override
    protected ReturnModel fromDao(Void i) {
        model = new ReturnModel();
        model.setCommandType(EntityEnums.GET_ALL_INTERVENTIONS);
        try {
            List<Intervention> result = interventionDAO.selectAll();
            // An empty table is treated as a failure. The ResultlessException is caught just
            // below, so the model carries the exception and no payload.
            if (result == null || result.isEmpty()) throw new ResultlessException("");

            model.setPayload(result);
        } catch (Exception e) {
            model.setException(e);
        }
        return model;
    }

    @Override
    protected ReturnModel fromServices(Void i) {
        //TODO: Não existe um metodo para esta ação do consumo de serviços
        return null;
    }

    @Override
    protected boolean isDaoValid(ReturnModel userVO) {
        // Payload is set only after a non-empty select, so checking it rejects both errors and
        // empty results.
        return userVO != null && userVO.getPayload() != null;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        // Returns the model from the most recent fromDao call, with its exception, or null if
        // fromDao has not run yet.
        return model;
    }
}
