/*
 * Handles the USER_BIND_OAUTH reply. The payload is expected to be an HttpStatus. When the
 * activity is running, it refreshes the model's stored credentials and closes the progress dialog.
 * On an OK status with no exception it shows a success dialog and starts a fresh
 * GetUserProfileCommand, whose reply returns to the same fragment listener as a
 * USER_PROFILE_GET_PROFILE event. Any other outcome shows an error with a bind-failure message.
 */
package br.com.selsafen.harmonic.context.account.processor.repository;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.userprofile.command.GetUserProfileCommand;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

import org.springframework.http.HttpStatus;

public class AccountOAuthBindProcessor implements IMatchProcessor {
    
    private ReturnModel returnModel;
    private AccountFragment fragment;

    public AccountOAuthBindProcessor(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object args) {
        this.returnModel = (ReturnModel) args;
        return returnModel.getCommandType().equals(EntityEnums.USER_BIND_OAUTH);
    }

    @Override
    public Object execute() {
        doExecute();
        return null;
    }
    
    private void doExecute() {
        // When the activity is not running, nothing here runs, including the dialog dismissal.
        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
            // Credentials are re-read before the outcome is checked, so the model is refreshed on
            // both success and failure.
            fragment.getModel().setCredentials(UserTools.getCredentials(fragment.getActivity()));
            HttpStatus status = (HttpStatus) returnModel.getPayload();
            ProgressDialogManager.getInstance().dismiss();
            // Success needs all three conditions. An exception, a null payload or any non-OK
            // status, for example NOT_FOUND, goes to the error branch.
            if (returnModel.getException() == null && status != null && status == HttpStatus.OK) {
                FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
                // A failure to start the profile reload is only logged. The success dialog has
                // already been shown at that point.
                try {
                    profileCommand();
                } catch (Exception e) {
                    ErrorManager.logError(getClass().getSimpleName(), "get profile", e);
                }
            } else {
                // The exception may be null here when the status alone was wrong. The string
                // resource is passed as the message alongside it.
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException(), 
                        AndroidAdapter.getContext().getString(R.string.account_associate_facebook_fail));
            }
        }
    }

    /**
     * The fragment is passed as IRepositoryListener, so the profile reply reaches the fragment's
     * processors. Argument order must match the declared type order.
     */
    private void profileCommand() throws Exception {
        // Builder
        CommandCreatorParams<GetUserProfileCommand, Void> params =
                new  CommandCreatorParams.Builder<GetUserProfileCommand, Void>()
                    .commandClass(GetUserProfileCommand.class)
                    .commandConstructorParameters(DatabaseManager.getInstance(),
                            fragment)
                    .commandConstructorParameterTypes(DatabaseManager.class,
                            IRepositoryListener.class)
                    .build();
         
        // Get Command from Factory
        CommandProxy<GetUserProfileCommand, Void> command = 
                CommandFactory.createCommandProxy(params);
        
        // Execute Command
        command.execute(AndroidAdapter.getContext());        
    }
}
