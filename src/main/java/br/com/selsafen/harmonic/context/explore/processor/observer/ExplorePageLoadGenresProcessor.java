/*
 * Reacts to the GENRE_UID_CHANGED notification by starting a GenreHighlightPageCommand for the
 * genre uid now stored in the fragment's model. CommandFactory builds the command from a
 * CommandCreatorParams description and passes the fragment as its IRepositoryListener constructor
 * argument. The result therefore reaches the fragment through that listener rather than through
 * this method's return value. Any exception from creating or running the command goes to the
 * fragment's error manager together with the same params.
 */
package br.com.selsafen.harmonic.context.explore.processor.observer;

import br.com.selsafen.business.entities.genre.command.GenreHighlightPageCommand;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

public class ExplorePageLoadGenresProcessor implements IMatchProcessor{

    private ExplorePageFragment fragment;

    public ExplorePageLoadGenresProcessor(ExplorePageFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean match(Object object) {
        return object.equals("GENRE_UID_CHANGED");
    }

    @Override
    public Object execute() {

        IncomingParameters<String> incoming = new IncomingParameters<>();
        // The uid is read when the notification is handled, so the model must hold the new uid
        // before GENRE_UID_CHANGED is fired.
        incoming.setIncoming(fragment.getModel().getGenreUid());

        CommandCreatorParams params = new CommandCreatorParams.Builder<GenreHighlightPageCommand,IncomingParameters<String>>()
                .commandClass(GenreHighlightPageCommand.class)
                .commandConstructorParameters(fragment)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incoming)
                .build();

        try {
            CommandProxy command = CommandFactory.createCommandProxy(params);
            command.execute(AndroidAdapter.getContext());
        } catch (Exception e) {
            // The failure is registered together with the params that describe the command that
            // failed.
            fragment.getErrorManager().registerCommandError(fragment, params, e);
        }

        return null;
    }
}
