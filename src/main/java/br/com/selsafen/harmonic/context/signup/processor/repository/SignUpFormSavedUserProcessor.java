/*
 * Handles the result of a create-user command for the sign-up form. match stores the ReturnModel,
 * and execute relies on that stored model, so the two calls must come in that order. On success,
 * execute clears the last user's data, saves the accepted use term version in the background and
 * opens the welcome fragment with the new user's name. On failure, internal code "1092" opens the
 * TV-signed screen and any other error shows the default message. The progress dialog is dismissed
 * in both cases.
 */
package br.com.selsafen.harmonic.context.signup.processor.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.ChangeUserUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFormFragment;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.event.StringEventData;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.rest.model.MessageModel;
import br.com.selsafen.rest.wrapper.ErrorModelWrapper;

public class SignUpFormSavedUserProcessor implements IMatchProcessor {
    private SignUpFormFragment fragment;
    private ReturnModel returnModel;

    public SignUpFormSavedUserProcessor(final SignUpFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(final Object object) {
        // Kept for execute, which reads the exception from this stored result.
        this.returnModel = (ReturnModel) object;
        return this.returnModel.getCommandType().equals(EntityEnums.CREATE_USER);
    }

    @Override
    public Object execute() {
        if (returnModel.getException() == null) {
            success();
        } else {
            fail();
        }

        // Runs after either branch, so the dialog also closes when fail shows nothing because the
        // activity is gone.
        ProgressDialogManager.getInstance().dismiss();
        return null;
    }

    private void success() {
    	// Clean last user data and save accepted use term version
    	ChangeUserUtil.cleanLastUserData(AndroidAdapter.getContext(), fragment.getActivity());
    	// Starts a thread and returns at once, so the welcome event below is dispatched without
    	// waiting for the version to be saved.
    	saveAcceptedUseTerms();
    	
        // Go to sign up welcome fragment
        StringEventData event = new StringEventData(EventsEnum.OPEN_SIGN_UP_WELCOME_FRAGMENT, fragment.getModel().getNewUserDTO().getName(), fragment.getActivity());
        fragment.dispatchEvent(event);
    }
    
	private void fail() {
    	// When the activity isn't running, no screen or message is shown.
    	if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
    		MessageModel messageModel = ErrorModelWrapper.wrap(returnModel.getException());
    		
    		// A null message model, or any internal code other than "1092", falls through to the
    		// default error message.
    		if(messageModel != null && messageModel.getInternalCode().equals("1092")) {
    			// Open sign up TV signed
                String name = null;
                // The name stays null when the view helper or its name field is absent, and the
                // event is still dispatched.
                if (fragment.getViewHelper() != null && fragment.getViewHelper().getEditName() != null) {
                    name = fragment.getViewHelper().getEditName().getText().toString();
                }
                StringEventData event = new StringEventData(EventsEnum.OPEN_SIGN_UP_TV_SIGNED, name, fragment.getActivity());
                fragment.dispatchEvent(event);
    		} else {
    			// Show error message
    			fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException());
    		}
        }
    }
	
	/**
	 * Save use terms for the saved user.
	 */
	private void saveAcceptedUseTerms() {
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				Context context = AndroidAdapter.getContext();
				UseTermVO useTermVO = UserTools.getUseTerm(context);
				
				// If no use term is stored, null is saved as the accepted version.
				String version = null;
				
				if (useTermVO != null) {
					version = useTermVO.getVersion();
				}
				
				UserTools.saveAcceptedUseTermVersion(context, version);
			}});
		
		// Save in the background
		thread.start();
	}

}
