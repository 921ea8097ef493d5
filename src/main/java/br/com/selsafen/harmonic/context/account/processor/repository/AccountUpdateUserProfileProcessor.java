/*
 * Handles the USER_PROFILE_EDIT_PROFILE reply while the activity is running. After closing the
 * progress dialog, an error shows the default message. On success it clears the password fields,
 * copies the returned UserProfile into the fragment model and refreshes the navigation drawer's
 * profile. Then it shows a success dialog.
 */
package br.com.selsafen.harmonic.context.account.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class AccountUpdateUserProfileProcessor implements IMatchProcessor {
    
    private ReturnModel returnModel;
    private AccountFragment fragment;

    public AccountUpdateUserProfileProcessor(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object args) {
        this.returnModel = (ReturnModel) args;
        return returnModel.getCommandType().equals(EntityEnums.USER_PROFILE_EDIT_PROFILE);
    }

    @Override
    public Object execute() {
        doExecute();
        return null;
    }
    
    private void doExecute() {
        // When the activity is not running, the reply is dropped and the dialog is not dismissed.
        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
            ProgressDialogManager.getInstance().dismiss();

            if (returnModel.getException() != null) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException());
            } else {
                // The password fields are cleared before the payload is read. They end up empty
                // even if a later line throws.
                fragment.cleanPasswordFields();
                // The payload must be a non-null UserProfile, or the getCostumerId call below
                // throws.
                UserProfile payload = (UserProfile) returnModel.getPayload();
                
                fragment.getModel().setCurrentProfile(payload);
                fragment.getModel().setCredentials(UserTools.getCredentials(fragment.getActivity()));
                fragment.getModel().setCustumerId(payload.getCostumerId());
                fragment.getModel().setEmail(payload.getEmail());
                fragment.getModel().setName(payload.getName());
                fragment.getModel().setVisibility(payload.getVisibility());
                fragment.getModel().setGender(payload.getGender());
                fragment.getModel().setCity(payload.getCity());
                fragment.getModel().setNewPassword(null);
                // Without a city, the model keeps its previous state rather than being reset.
                if (payload.getCity() != null) {
                    fragment.getModel().setState(payload.getCity().getState());
                }
                
                // This relies on a static drawer instance existing at this point. A null instance
                // would throw before the success dialog is shown.
                NavigationDrawerFragment.getDrawerCurrentInstance().loadUserProfile();
                FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
            }
        }
        
    }
}
