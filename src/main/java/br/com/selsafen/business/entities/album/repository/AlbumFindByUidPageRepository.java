/*
 * Loads a page of an album, identified by a UID carried as a String in IncomingParameters, either
 * from locally saved favorites or from a remote service. fromDao answers only when the user is
 * offline, or online without a connection, and returns null otherwise. isDaoValid applies the same
 * test, so an online, connected user always gets a null local result that fails validation.
 * fromServices runs an AlbumFindByUidPageProcessor and a handler tagged ALBUM_FIND_BY_UID_PAGE
 * through a RestProcessorManager.
 */
package br.com.selsafen.business.entities.album.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.album.dto.AlbumPageDTO;
import br.com.selsafen.business.entities.album.rest.handler.AlbumFindByUidPageHandler;
import br.com.selsafen.business.entities.album.rest.processor.AlbumFindByUidPageProcessor;
import br.com.selsafen.business.entities.favorite.helper.FavoriteFileParserHelper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Repositório que busca um álbum pela propriedade {@code Uid} com paginação.
 * <p>Sem usuário online ou sem conexão, o álbum é lido dos favoritos salvos.</p>
 */
public class AlbumFindByUidPageRepository
    extends AbstractRepository<IncomingParameters<String>, ReturnModel>
{

    private ReturnModel model;

    public AlbumFindByUidPageRepository(
        final IRepositoryListener<ReturnModel> listener,
        final Context context
    )
        throws Exception
    {
        // Declares Exception but only delegates to the superclass.
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(final IncomingParameters<String> i)
    {

        // Stays null when the user is online and connected, so that case yields no local result.
        ReturnModel result = null;

        // True when the user is offline, or online but not connected. Example: online and
        // connected gives false, so result stays null; online and disconnected gives true and the
        // favorites branch runs.
        if ( !UserTools.isUserOnline(context) ||
            ( UserTools.isUserOnline(context) && !ConnectivityUtil.isConnected(context) ) ) {
            this.model = new ReturnModel();
            this.model.setCommandType(EntityEnums.ALBUM_FIND_BY_UID_PAGE);
            // Only the first page is read locally: an offset above zero, say 20, returns a model
            // with a null payload and no exception, while offset 0 reads the favorites.
            if(i.getOffset() > 0) {
                this.model.setPayload(null);
                result = this.model;
            } else {
                AlbumPageDTO albumPage = FavoriteFileParserHelper.getAlbumPageDTO(i.getIncoming());
                // A missing favorite becomes a ResultlessException inside the model rather than a
                // null return, so isDaoValid still sees a non-null result.
                if(albumPage == null) {
                    this.model.setException(new ResultlessException("Nao foi possivel recuperar o album."));
                    result = this.model;
                } else {
                    this.model.setPayload(albumPage);
                    result = this.model;
                }
            }
        }
        return result;
    }

    @Override
    protected ReturnModel fromServices(final IncomingParameters<String> i)
    {
        IRestProcessor<IncomingParameters<String>, ReturnModel> restProcessor = new AlbumFindByUidPageProcessor();
        // The handler is given its command type at construction; the UID and offset reach the
        // processor only through manager.process.
        IRestHandler<ReturnModel> restHandler = new AlbumFindByUidPageHandler(EntityEnums.ALBUM_FIND_BY_UID_PAGE);
        RestProcessorManager<IncomingParameters<String>, ReturnModel> manager;
        
        manager = new RestProcessorManager<>(restProcessor, restHandler);
        return manager.process(this.context, i);
    }

    @Override
    protected boolean isDaoValid(ReturnModel result)
    {
        // Mirrors the fromDao condition. A present local result counts as valid whenever the user
        // is offline or has no connection, even when it carries an exception.
        return result != null && (!UserTools.isUserOnline(context) ||
            (UserTools.isUserOnline(context) && !ConnectivityUtil.isConnected(context)));
    }

    @Override
    protected ReturnModel getInvalidDao()
    {
        return model;
    }
}
