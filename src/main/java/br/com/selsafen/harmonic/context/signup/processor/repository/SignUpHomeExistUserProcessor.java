/*
 * Handles the result of the user-exists check on the sign-up home screen, using the ReturnModel
 * stored by match. With no exception and a valid email, it shows an error message built around
 * that email. With an exception and a valid email, it wraps the email into a NewUserDTO and passes
 * it to the fragment. An invalid email shows the invalid-email message on either path. The
 * progress dialog is dismissed afterwards in every case.
 */
package br.com.selsafen.harmonic.context.signup.processor.repository;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.validator.Validator;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.signup.dto.NewUserDTO;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFragment;
import br.com.selsafen.harmonic.context.signup.wrapper.SignUpWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class SignUpHomeExistUserProcessor implements IMatchProcessor {
    private SignUpFragment fragment;
    private ReturnModel returnModel;

    public SignUpHomeExistUserProcessor(final SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(final Object object) {
        this.returnModel = (ReturnModel) object;
        return this.returnModel.getCommandType().equals(EntityEnums.USER_EXIST);
    }

    @Override
    public Object execute() {
        if (returnModel.getException() == null) {
            success();
        } else {
            fail();
        }

        ProgressDialogManager.getInstance().dismiss();
        return null;
    }

    private void success() {
        // The email is validated here because both outcomes depend on it.
        if (Validator.validateEmail(fragment.getModel().getEmail())) {
            if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                // success runs only when the exception is null, so the displayed text comes
                // entirely from concatErrorMessage.
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), returnModel.getException(), concatErrorMessage(fragment.getModel().getEmail()));
            }
        } else {
            if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null, AndroidAdapter.getContext().getString(R.string.login_invalid_email));
            }
        }

    }

    private void fail() {
        // Only a valid email moves on to the sign-up form; messages are skipped if the activity
        // has stopped.
        if (Validator.validateEmail(fragment.getModel().getEmail())) {
            // Open sign up form fragment
            NewUserDTO newUserDTO = SignUpWrapper.wrapNewUser(fragment.getModel().getEmail());
            fragment.dispatchEventNewUser(newUserDTO);
        } else {
            if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null, AndroidAdapter.getContext().getString(R.string.login_invalid_email));
            }
        }
    }

    /**
     * Concat error message.
     * 
     * @param email
     *            the email
     * @return the string
     */
    private String concatErrorMessage(final String email) {
        StringBuilder sb = new StringBuilder();
        sb.append(AndroidAdapter.getContext().getString(R.string.signup_home_user_exist_error_1));
        sb.append(" " + email + " ");
        sb.append(AndroidAdapter.getContext().getString(R.string.signup_home_user_exist_error_2));
        return sb.toString();
    }
}
