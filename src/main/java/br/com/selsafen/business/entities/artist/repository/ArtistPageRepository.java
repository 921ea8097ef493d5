/*
 * Fetches an artist page only through a REST service, pairing a page processor with a handler that
 * tags results ARTIST_PAGE. The local side offers nothing: fromDao returns null and isDaoValid
 * returns false for every model. The model field is never assigned here, so getInvalidDao returns
 * null.
 */
package br.com.selsafen.business.entities.artist.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.artist.rest.handler.ArtistNoChangeHandler;
import br.com.selsafen.business.entities.artist.rest.processor.ArtistPageProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class ArtistPageRepository extends AbstractRepository<String, ReturnModel> {

    private ReturnModel model;

    public ArtistPageRepository(IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(String incoming) {
        // No database lookup exists for artist pages; null is returned without touching any DAO.
        return null;
    }

    @Override
    protected ReturnModel fromServices(String incoming) {

        IRestProcessor<String, ReturnModel> restProcessor = new ArtistPageProcessor();
        IRestHandler<ReturnModel> restHandler = new ArtistNoChangeHandler(EntityEnums.ARTIST_PAGE);

        return new RestProcessorManager<>(restProcessor, restHandler).process(context, incoming);
    }

    @Override
    protected boolean isDaoValid(ReturnModel returnModel) {
        // Rejects every model, even a non-null one, since fromDao never produces data.
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }
}
