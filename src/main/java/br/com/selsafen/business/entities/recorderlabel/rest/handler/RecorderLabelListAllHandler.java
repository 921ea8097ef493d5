/*
 * Persists a fetched list of recorder labels: success casts the payload to a list of
 * RecorderLabelDTO, converts the whole list with RecorderLabelWrapper, stores it with dao.saveAll
 * and replaces the payload with the saved list. Errors are kept on the model, and fail returns a
 * fresh ReturnModel holding just the exception.
 */
package br.com.selsafen.business.entities.recorderlabel.rest.handler;

import br.com.selsafen.business.entities.recorderlabel.dao.RecorderLabelDao;
import br.com.selsafen.business.entities.recorderlabel.dto.RecorderLabelDTO;
import br.com.selsafen.business.entities.recorderlabel.entity.RecorderLabel;
import br.com.selsafen.business.entities.recorderlabel.entity.wrapper.RecorderLabelWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

public class RecorderLabelListAllHandler implements IRestHandler<ReturnModel> {

    private RecorderLabelDao dao;
    public RecorderLabelListAllHandler(RecorderLabelDao dao) {
        this.dao = dao;
    }

    @Override
    public ReturnModel success(ReturnModel r) {
        try {
            // The cast checks only that the payload is a List, because generics are erased at
            // runtime, so a wrong element type surfaces later when the elements are used.
            List<RecorderLabelDTO> dtoList = (List<RecorderLabelDTO>) r.getPayload();
            List<RecorderLabel> rlList = RecorderLabelWrapper.wrap(dtoList);
            List<RecorderLabel> novoPayload = dao.saveAll(rlList);
            r.setPayload(novoPayload);
        } catch (Exception e) {
            // Any exception from the cast, the conversion or saveAll ends up here, and r is still
            // returned with the exception attached.
            r.setException(e);
        }
        return r;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel model = new ReturnModel();
        model.setException(e);
        return model;
    }
}
