/*
 * Handles repository results tagged GENRE_HIGHLIGHTS for the explore fragment. match casts the
 * incoming object to ReturnModel and keeps it in a field that execute then reads, so match must
 * run on the same instance just before execute. A result with no exception stores its payload as
 * the model's GenreDTO. Otherwise the error manager records the exception, a localized message,
 * and a description of the GenreHighlightCommand.
 */
package br.com.selsafen.harmonic.context.explore.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.genre.command.GenreHighlightCommand;
import br.com.selsafen.business.entities.genre.dto.GenreDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;

public class ExploreLoadGenresProcessor implements IMatchProcessor {

    private ExploreFragment fragment;
    /**
     * Shared between match and execute; it holds the last object tested, even if that object did
     * not match.
     */
    private ReturnModel returnModel;

    public ExploreLoadGenresProcessor(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        // Every match call overwrites this field, so a later non-matching result replaces the one
        // execute would read.
        returnModel = (ReturnModel) object;
        return returnModel.getCommandType().equals(EntityEnums.GENRE_HIGHLIGHTS);
    }

    @Override
    public Object execute() {
        if(returnModel != null && returnModel.getException() == null){
            success();
        }else{
            fail();
        }
        return null;
    }

    private void success() {
        fragment.getModel().setGenreDTO((GenreDTO) returnModel.getPayload());
    }

    private void fail() {
        // The params describe the GenreHighlightCommand with the fragment as its
        // IRepositoryListener. The command takes no incoming parameters, hence the Void type
        // argument.
        CommandCreatorParams params = new CommandCreatorParams.Builder<GenreHighlightCommand, Void>()
                .commandClass(GenreHighlightCommand.class)
                .commandConstructorParameters(fragment)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .build();

        fragment.getErrorManager()
                .registerCommandError(
                        fragment,
                        params,
                        returnModel.getException(),
                        fragment.getString(R.string.explore_get_genres_fail));
    }
}
