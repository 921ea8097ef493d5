/*
 * Handles the USER_PROFILE_GET_PROFILE reply for the account screen. On success it sets up the
 * state adapter and copies the returned UserProfile into the fragment model. On failure it closes
 * the dialog and registers the error with the fragment's ErrorManager. Along with the error it
 * passes the parameters needed to rebuild the same GetUserProfileCommand. Unlike several sibling
 * processors, it does not check that the activity is still running.
 */
package br.com.selsafen.harmonic.context.account.processor.repository;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.userprofile.command.GetUserProfileCommand;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;

public class AccountLoadUserProfileProcessor implements IMatchProcessor {

    private ReturnModel returnModel;
    private AccountFragment fragment;
    
    public AccountLoadUserProfileProcessor(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object args) {
        // match caches the reply for execute, so the two calls must come in that order for the
        // same event.
        this.returnModel = (ReturnModel) args;
        return returnModel.getCommandType().equals(EntityEnums.USER_PROFILE_GET_PROFILE);
    }
    
    @Override
    public Object execute() {
        doExecute();
        return null;
    }
    
    private void doExecute() {
        if (returnModel.getException() != null) {
            commandFail(returnModel);
        } else {
            commandSuccess(returnModel);
        }
    }
    
    /**
     * The payload must be non-null, or getCostumerId throws. The state is overwritten only when
     * the profile has a city; otherwise the model keeps whatever state it held before.
     */
    private void wrapModel(UserProfile payload) {
        fragment.getModel().setCurrentProfile(payload);
        fragment.getModel().setCredentials(UserTools.getCredentials(AndroidAdapter.getContext()));
        fragment.getModel().setCustumerId(payload.getCostumerId());
        fragment.getModel().setEmail(payload.getEmail());
        fragment.getModel().setName(payload.getName());
        fragment.getModel().setVisibility(payload.getVisibility());
        fragment.getModel().setGender(payload.getGender());
        fragment.getModel().setCity(payload.getCity());
        fragment.getModel().setNewPassword(null);
        if (payload.getCity() != null) {
            fragment.getModel().setState(payload.getCity().getState());
        }
    }
    
    private void commandSuccess(ReturnModel returnModel) {
        // The state adapter is initialized before the profile fields are copied into the model.
        fragment.getModel().initializeStateAdapter();
        wrapModel((UserProfile) returnModel.getPayload());
        fragment.getModel().setNewPassword(null);
        ProgressDialogManager.getInstance().dismiss();
    }
    
    /**
     * The dialog is closed before the error is registered. The command parameters use the same
     * constructor arguments as the original profile load: DatabaseManager plus the fragment as
     * listener.
     */
    private void commandFail(ReturnModel returnModel) {
        ProgressDialogManager.getInstance().dismiss();
        
        // Builder
        CommandCreatorParams<GetUserProfileCommand, Void> params =
                new  CommandCreatorParams.Builder<GetUserProfileCommand, Void>()
                    .commandClass(GetUserProfileCommand.class)
                    .commandConstructorParameters(DatabaseManager.getInstance(),
                            fragment)
                    .commandConstructorParameterTypes(DatabaseManager.class,
                            IRepositoryListener.class)
                    .build();
        
        fragment.getErrorManager().registerCommandError(fragment, params,
                returnModel.getException(), fragment.getString(R.string.account_load_profile_error));
    }
}
