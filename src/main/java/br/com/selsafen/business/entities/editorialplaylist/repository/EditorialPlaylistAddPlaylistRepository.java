/*
 * Sends an add-playlist request for a container of editorial playlists to the REST services and
 * returns the resulting ReturnModel. fromServices pairs a processor with a handler and lets
 * RestProcessorManager run them with the repository's context. The DAO hooks are stubs: fromDao
 * gives null and isDaoValid rejects every result.
 */
package br.com.selsafen.business.entities.editorialplaylist.repository;

import android.content.Context;

import br.com.selsafen.business.entities.editorialplaylist.rest.handler.EditorialPlaylistAddPlaylistHandler;
import br.com.selsafen.business.entities.editorialplaylist.rest.processor.EditorialPlaylistAddPlaylistProcessor;
import br.com.selsafen.business.entities.playlist.dto.ContainerEditorialPlaylistListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class EditorialPlaylistAddPlaylistRepository extends
        AbstractRepository<ContainerEditorialPlaylistListVO, ReturnModel> {

    private ReturnModel returnModel;
    /**
     * @param listener
     * @param context
     */
    public EditorialPlaylistAddPlaylistRepository(
            IRepositoryListener<ReturnModel> listener, Context context) {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(ContainerEditorialPlaylistListVO i) {
        return null;
    }

    /**
     * @param i
     * @return {@link ReturnModel}
     */
    @Override
    protected ReturnModel fromServices(ContainerEditorialPlaylistListVO i) {
        // The processor and handler are built anew on each call, so requests share no state.
        IRestProcessor<ContainerEditorialPlaylistListVO, ReturnModel> processor = new EditorialPlaylistAddPlaylistProcessor();
        IRestHandler<ReturnModel> handler = new EditorialPlaylistAddPlaylistHandler();

        RestProcessorManager<ContainerEditorialPlaylistListVO, ReturnModel> manager =
                new RestProcessorManager<ContainerEditorialPlaylistListVO, ReturnModel>(
                        processor,
                        handler);

        // The manager's result, success or failure, is passed back unchanged.
        return manager.process(context, i);
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        // returnModel is never written in this class, so this returns null.
        return returnModel;
    }
}
