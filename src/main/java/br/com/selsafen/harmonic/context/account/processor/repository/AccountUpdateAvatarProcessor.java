/*
 * Handles the USER_PROFILE_EDIT_AVATAR reply while the activity is running. It closes the progress
 * dialog first. On error it logs the exception and shows the avatar-upload failure message. On
 * success it marks the avatar as changed, clears the pending new password and the password fields,
 * and shows a success dialog.
 */
package br.com.selsafen.harmonic.context.account.processor.repository;

import android.util.Log;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class AccountUpdateAvatarProcessor implements IMatchProcessor {
    
    private ReturnModel returnModel;
    private AccountFragment fragment;

    public AccountUpdateAvatarProcessor(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object args) {
        this.returnModel = (ReturnModel) args;
        return returnModel.getCommandType().equals(EntityEnums.USER_PROFILE_EDIT_AVATAR);
    }

    @Override
    public Object execute() {
        doExecute();
        return null;
    }
    
    private void doExecute() {
        // The dialog is dismissed only inside this check, so it stays open if the activity is no
        // longer running.
        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
            ProgressDialogManager.getInstance().dismiss();
            
            if (returnModel.getException() != null) {
                // String.valueOf logs the exception's toString. The stack trace is not included.
                Log.e(AccountUpdateAvatarProcessor.class.getSimpleName(), String.valueOf(returnModel.getException()));
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException(), 
                        AndroidAdapter.getContext().getString(R.string.account_avatar_upload_fail));
            } else {
                // Clearing the password state here means a password typed alongside the avatar
                // change is discarded after the upload succeeds.
                fragment.getModel().setAvatarChanged(true);
                fragment.getModel().setNewPassword(null);
                fragment.cleanPasswordFields();
                FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
            }
        }
    }
    
    
    
}
