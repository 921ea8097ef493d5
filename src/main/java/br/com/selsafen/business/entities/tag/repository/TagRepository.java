/*
 * Repository for sending a tag to the server. fromServices pairs TagProcessor, which posts the
 * tag, with TagHandler, whose fail path saves it locally, and runs them through
 * RestProcessorManager with the repository's context. The DAO hooks do no lookup of their own, and
 * isDaoValid always reports false.
 */
package br.com.selsafen.business.entities.tag.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.tag.dto.TagDTO;
import br.com.selsafen.business.entities.tag.rest.handler.TagHandler;
import br.com.selsafen.business.entities.tag.rest.processor.TagProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class TagRepository extends AbstractRepository<TagDTO, ReturnModel> {

    private ReturnModel model;

    /**
     * The databaseManager argument is not stored; TagHandler obtains its own through
     * DatabaseManager.getInstance().
     */
    public TagRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager databaseManager, Context context) throws Exception {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(TagDTO incoming) {
        return daoReturn;
    }

    @Override
    protected ReturnModel fromServices(TagDTO incoming) {
        IRestProcessor<TagDTO, ReturnModel> processor = new TagProcessor();
        // The handler gets the same DTO so that its fail path has the tag to save.
        IRestHandler<ReturnModel> handler = new TagHandler(incoming);

        RestProcessorManager<TagDTO, ReturnModel> processorManager = new RestProcessorManager<>(processor, handler);

        // The manager receives this.context, which is the context handed to the superclass
        // constructor.
        return processorManager.process(this.context, incoming);
    }

    @Override
    protected boolean isDaoValid(ReturnModel returnModel) {
        // Always false, so any DAO result is treated as not valid.
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }
}
