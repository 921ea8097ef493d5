/*
 * Runs the editorial playlist copy operation through the REST services for an
 * EditorialPlaylistListDTO and returns the ReturnModel the copy handler produces. Only the service
 * path does work: fromDao and getInvalidDao return null, and isDaoValid returns false for any
 * input.
 */
package br.com.selsafen.business.entities.editorialplaylist.repository;

import android.content.Context;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistListDTO;
import br.com.selsafen.business.entities.editorialplaylist.rest.handler.EditorialPlaylistCopyHandler;
import br.com.selsafen.business.entities.editorialplaylist.rest.processor.EditorialPlaylistCopyProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class EditorialPlaylistCopyRepository extends
        AbstractRepository<EditorialPlaylistListDTO, ReturnModel>{

    /**
     * @param listener
     * @param context
     */
    public EditorialPlaylistCopyRepository(
            IRepositoryListener<ReturnModel> listener, Context context) {
        super(listener, context);
    }

    /**
     * @param i
     * @return {@link ReturnModel}
     */
    @Override
    protected ReturnModel fromServices(EditorialPlaylistListDTO i) {
        // Each call creates its own processor and handler, and the handler is built without a DAO
        // argument.
        IRestProcessor<EditorialPlaylistListDTO, ReturnModel> processor = new EditorialPlaylistCopyProcessor();
        IRestHandler<ReturnModel> handler = new EditorialPlaylistCopyHandler();

        RestProcessorManager<EditorialPlaylistListDTO, ReturnModel> manager =
                new RestProcessorManager<EditorialPlaylistListDTO, ReturnModel>(processor,
                        handler);

        // context is the one handed to the base constructor, and the manager's ReturnModel is
        // returned as is.
        return manager.process(context, i);
    }

    /**
     * @param i
     * @return <em>null</em>
     */
    @Override
    protected ReturnModel fromDao(EditorialPlaylistListDTO i) {
        return null;
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return null;
    }
}
