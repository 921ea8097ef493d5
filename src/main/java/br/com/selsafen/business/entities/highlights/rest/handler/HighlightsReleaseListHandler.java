/*
 * Saves release highlights fetched from the network into the local table and makes the saved
 * entities the result. success turns the DTO list into Highlight entities and passes them to the
 * DAO it was built with.
 */
package br.com.selsafen.business.entities.highlights.rest.handler;

import br.com.selsafen.business.entities.highlights.dao.HighlightDao;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.highlights.entity.Highlight;
import br.com.selsafen.business.entities.highlights.wrapper.HighlightWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

public class HighlightsReleaseListHandler implements IRestHandler<ReturnModel> {

    private HighlightDao dao;
    
    public HighlightsReleaseListHandler(HighlightDao highlight) {
        this.dao = highlight;
    }
    
    @Override
    public ReturnModel success(ReturnModel returnModel) {
        try {
            // Entities carry only each DTO's uid. On any error the exception is added to the same
            // model and the payload stays the DTO list, because it is replaced only after saveAll
            // succeeds.
            List<Highlight> list = HighlightWrapper.wrap((List<HighlightDTO>)returnModel.getPayload());
            List<Highlight> novoPayload = dao.saveAll(list);
            returnModel.setPayload(novoPayload);
        } catch (Exception e) {
            returnModel.setException(e);
        }
        return returnModel;
    }

    @Override
    public ReturnModel fail(Exception exception, Object incoming) {
        ReturnModel model = new ReturnModel();
        model.setException(exception);
        return model;
    }

}
