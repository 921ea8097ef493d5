/*
 * Turns a fetched recorder-label payload into a stored entity: success casts the ReturnModel
 * payload to a RecorderLabelDTO, converts it with RecorderLabelWrapper, saves it through the
 * injected dao and puts the saved entity back as the payload. fail builds a new ReturnModel that
 * carries only the exception.
 */
package br.com.selsafen.business.entities.recorderlabel.rest.handler;

import br.com.selsafen.business.entities.recorderlabel.dao.RecorderLabelDao;
import br.com.selsafen.business.entities.recorderlabel.dto.RecorderLabelDTO;
import br.com.selsafen.business.entities.recorderlabel.entity.RecorderLabel;
import br.com.selsafen.business.entities.recorderlabel.entity.wrapper.RecorderLabelWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class RecorderLabelFindByUidHandler implements IRestHandler<ReturnModel> {

    private RecorderLabelDao dao;
    public RecorderLabelFindByUidHandler(RecorderLabelDao dao) {
        this.dao = dao;
    }

    @Override
    public ReturnModel success(ReturnModel r) {
        try {
            RecorderLabelDTO dto = (RecorderLabelDTO) r.getPayload();
            RecorderLabel rl = RecorderLabelWrapper.wrap(dto);
            RecorderLabel novoPayload = dao.save(rl);
            r.setPayload(novoPayload);
        } catch (Exception e) {
            // A failed cast, conversion or save is recorded on the model instead of thrown, so the
            // caller still gets the same r back.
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
