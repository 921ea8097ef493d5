/*
 * Handles a "STATE_DTO_CHANGED" event by resetting the city selection and starting an asynchronous
 * city lookup for the newly chosen state. It shows a progress dialog, clears the model's selected
 * city, city adapter and cached city list, then builds and runs a GetCityCommand through
 * CommandFactory with the fragment as listener. The dialog is dismissed here only if starting the
 * command throws. Otherwise the reply is handled by the GET_CITIES repository processor, which
 * dismisses it.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import br.com.selsafen.business.bo.user.city.command.GetCityCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

public class AccountStateDTOChangedProcessor implements IMatchProcessor {

    private AccountFragment fragment;

    public AccountStateDTOChangedProcessor(AccountFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object args) {
        return "STATE_DTO_CHANGED".equals(args);
    }

    @Override
    public Object execute() {
        // The dialog opens before any reset so the user is blocked during the whole reload.
        ProgressDialogManager.getInstance().showDialog(fragment.getActivity(), 
                fragment.getActivity().getString(R.string.aguarde));
        fragment.getModel().setCityDTO(null);
        fragment.getModel().setArrayAdapterCities(null);
        
        // The typed city text and the old list are cleared only when a list was already loaded. On
        // the first state pick there is nothing to clear.
        if (fragment.getModel().getAllCitiesList() != null) {
            fragment.getViewHelper().getEditAutoCompleteCity().setText("");
            fragment.getModel().getAllCitiesList().clear();
        }

        // A failure to build or start the command, including a null state DTO, is only logged
        // after closing the dialog. No message is shown to the user.
        try {
            getCityCommand();
        } catch (Exception e) {
            ProgressDialogManager.getInstance().dismiss();
            ErrorManager.logError(getClass().getSimpleName(), "execute", e);
        }

        return null;
    }

    /**
     * The constructor parameters and their types are matched by position: the fragment as
     * IRepositoryListener, the state abbreviation as String, then 10000 and 0 as Integers.
     * Reordering one list without the other breaks command creation. The model's state DTO must be
     * non-null, or getAbbreviation throws into execute's catch.
     */
    private void getCityCommand() throws Exception {
        // Builder
        CommandCreatorParams<GetCityCommand, Void> params =
                new  CommandCreatorParams.Builder<GetCityCommand, Void>()
                    .commandClass(GetCityCommand.class)
                    .commandConstructorParameters(fragment, 
                            fragment.getModel().getStateDTO().getAbbreviation(), 10000, 0)
                    .commandConstructorParameterTypes(IRepositoryListener.class, 
                            String.class, Integer.class, Integer.class)
                    .build();

        // Get Command from Factory
        CommandProxy<GetCityCommand, Void> command = 
                CommandFactory.createCommandProxy(params);

        // Execute Command
        command.execute(AndroidAdapter.getContext());
    }
}
