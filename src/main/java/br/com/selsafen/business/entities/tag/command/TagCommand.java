/*
 * Saves a tag, choosing the route by connectivity. When the device is connected and the user is
 * online, it sends the tag through a REST-only repository. Otherwise it stores the tag in the
 * local database through TagHandler's fail path and reports to the listener itself. In both routes
 * the result reaches the listener given to the constructor.
 */
package br.com.selsafen.business.entities.tag.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.tag.dto.TagDTO;
import br.com.selsafen.business.entities.tag.repository.TagRepository;
import br.com.selsafen.business.entities.tag.rest.handler.TagHandler;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class TagCommand extends AbstractCommand<TagDTO, ReturnModel> {

    public TagCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    public void execute(Context context, TagDTO incoming) throws Exception{
        // Both checks must pass, so a connected device with an offline user also takes the local
        // path.
        if ( ConnectivityUtil.isConnected(context) && UserTools.isUserOnline(context) ) {
            // REST
            TagRepository repository = new TagRepository(listener, DatabaseManager.getInstance(), context);
            // The strategy is attached before process is called, so the repository has it when the
            // manager runs.
            repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
            new RepositoryManager<>(repository).process(incoming);
        }else{
            // Offline: store the tag locally through the handler's fail path
            TagHandler handler = new TagHandler(incoming);
            // Because a null exception is passed in, the returned model carries an exception only
            // if wrapping or saving the tag failed.
            ReturnModel returnModel = handler.fail(null, null);
            // Success needs a payload and no exception. A null DTO gives a null payload and so
            // goes to repositoryFail, as does a save error.
            if(returnModel != null && returnModel.getPayload() != null && returnModel.getException() == null)
                listener.repositorySuccess(returnModel);
            else
                listener.repositoryFail(returnModel);
        }
    }

    @Override
    protected void initValidators() {

    }

    /**
     * Returns null rather than an empty list, and initValidators registers nothing.
     */
    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
