/*
 * Handles the USER_UNBIND_OAUTH reply. The payload is read as an HttpStatus. When the activity is
 * running, it refreshes the model's credentials, closes the progress dialog, then shows either a
 * success dialog or an error with the unbind-failure message. Unlike the bind reply, success does
 * not trigger a profile reload.
 */
package br.com.selsafen.harmonic.context.account.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import org.springframework.http.HttpStatus;

public class AccountOAuthUnbindProcessor implements IMatchProcessor {
    
    private ReturnModel returnModel;
    private AccountFragment fragment;

    public AccountOAuthUnbindProcessor(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object args) {
        this.returnModel = (ReturnModel) args;
        return returnModel.getCommandType().equals(EntityEnums.USER_UNBIND_OAUTH);
    }

    @Override
    public Object execute() {
        doExecute();
        return null;
    }
    
    private void doExecute() {
        // If the activity is gone, nothing runs, so neither the credentials nor the dialog are
        // touched.
        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
            fragment.getModel().setCredentials(UserTools.getCredentials(fragment.getActivity()));
            HttpStatus status = (HttpStatus) returnModel.getPayload();
            ProgressDialogManager.getInstance().dismiss();
            // Success needs no exception and exactly HttpStatus.OK. A null payload or any other
            // status shows the error.
            if (returnModel.getException() == null && status != null && status == HttpStatus.OK) {
                FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
            } else {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException(), 
                        AndroidAdapter.getContext().getString(R.string.account_disassociate_facebook_fail));
            }
        }
    }
}
