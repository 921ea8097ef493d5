/*
 * Confirmation screen shown after login recovery: it inflates its layout, hides the action bar and
 * sets up its view helper, and has no fragment model because the annotation sets ignore.
 */
package br.com.selsafen.harmonic.context.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.context.login.helper.LoginRecoverySuccessViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;

@FragmentModel(ignore = true)
public class LoginRecoverySuccessFragment extends BaseFragmentErrorSupport {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.fragment_login_recovery_success, container, false);
        return rootLayout;
    }

    @Override
    public void initializeView() {
        ((BootstrapActivity) getActivity()).hideActionBar();

        // Called only for its side effect: building the helper looks up the back button, attaches
        // its click listener and stores the helper in viewHelper.
        getViewHelper();
    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {

    }

    @Override
    public void reloadView() {

    }

    @Override
    public LoginRecoverySuccessViewHelper getViewHelper() {
        if (viewHelper == null) {
            viewHelper = new LoginRecoverySuccessViewHelper(this);
        }
        return (LoginRecoverySuccessViewHelper) viewHelper;
    }

}
