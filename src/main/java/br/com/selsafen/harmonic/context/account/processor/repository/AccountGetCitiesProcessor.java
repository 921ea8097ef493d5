/*
 * Handles the GET_CITIES command reply for the account screen. On success it stores the returned
 * payload as the model's full city list. On failure it shows the default error message. Either way
 * it closes the progress dialog opened when the state changed.
 */
package br.com.selsafen.harmonic.context.account.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.List;

public class AccountGetCitiesProcessor implements IMatchProcessor {
    
    private ReturnModel returnModel;
    private AccountFragment fragment;

    public AccountGetCitiesProcessor(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object args) {
        // match stores its argument as a side effect, and execute reads that stored reply, so
        // match must run first for the same event. Any argument that is not a ReturnModel fails
        // this cast.
        this.returnModel = (ReturnModel) args;
        return returnModel.getCommandType().equals(EntityEnums.GET_CITIES);
    }

    @Override
    public Object execute() {
        doExecute();
        return null;
    }
    
    private void doExecute() {
        // On error the existing city list is left as it is. The message is shown only if the
        // activity is still running, but the dialog is dismissed regardless.
        if (returnModel.getException() != null) {
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), 
                        returnModel.getException());
            }
        } else {
            // The payload is stored through a raw List cast, with no check of its element type.
            fragment.getModel().setAllCitiesList((List) returnModel.getPayload());
            ProgressDialogManager.getInstance().dismiss();
        }
    }
}
