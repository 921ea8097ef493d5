package br.com.selsafen.harmonic.context.login.helper;

import android.widget.Button;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.login.fragment.LoginRecoverySuccessFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;

/**
 * Binds the recovery-success screen's back button to a LoginRecoverySuccessBackClickListener that
 * receives this helper.
 */
public class LoginRecoverySuccessViewHelper implements IViewHelper {

    private Button btBack;
    LoginRecoverySuccessFragment fragment;

    public LoginRecoverySuccessViewHelper(LoginRecoverySuccessFragment fragment) {
        this.fragment = fragment;

        // Order matters: setListeners uses btBack, so views must be found first, and the
        // fragment's root layout must already be inflated.
        findViewsById();
        setListeners();
    }

    @Override
    public void findViewsById() {
        btBack = (Button) fragment.getRootLayout().findViewById(R.id.bt_back);
    }

    @Override
    public void setListeners() {
        btBack.setOnClickListener(new LoginRecoverySuccessBackClickListener(this));
    }

}
