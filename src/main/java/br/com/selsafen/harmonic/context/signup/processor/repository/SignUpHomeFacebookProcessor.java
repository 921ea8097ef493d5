/*
 * Accepts any FacebookDTO and keeps it for execute. execute closes the progress dialog first. If
 * both the graph user and the session are present, it builds a NewUserDTO from them and passes it
 * to the fragment. Otherwise, while the activity is running, it shows the Facebook login problem
 * message.
 */
package br.com.selsafen.harmonic.context.signup.processor.repository;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.signup.dto.FacebookDTO;
import br.com.selsafen.harmonic.context.signup.dto.NewUserDTO;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFragment;
import br.com.selsafen.harmonic.context.signup.wrapper.SignUpWrapper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class SignUpHomeFacebookProcessor implements IMatchProcessor {
    private SignUpFragment fragment;
    private FacebookDTO dto;

    public SignUpHomeFacebookProcessor(final SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(final Object object) {
        boolean returnValue = false;
        // Anything that is not a FacebookDTO, null included, returns false and leaves the
        // previously stored dto unchanged.
        if (object instanceof FacebookDTO) {
            this.dto = (FacebookDTO) object;
            returnValue = true;
        }
        return returnValue;
    }

    @Override
    public Object execute() {
        // Dismissed before branching, so the dialog closes whether the new-user event is sent or
        // the error is shown.
        ProgressDialogManager.getInstance().dismiss();
        if (dto.getGraphUser() != null && dto.getSession() != null) {
            // Open sign up facebook form fragment
            NewUserDTO newUserDTO = SignUpWrapper.wrapNewUser(dto.getGraphUser(), dto.getSession());
            fragment.dispatchEventNewUser(newUserDTO);
        } else {
            if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null, AndroidAdapter.getContext().getString(R.string.signup_form_facebook_login_problem));
            }
        }
        return null;
    }

}
