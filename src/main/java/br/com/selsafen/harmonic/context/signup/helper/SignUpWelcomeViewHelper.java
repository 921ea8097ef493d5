/*
 * Binds the welcome screen's name text, avatar image and begin button from the fragment's
 * activity, then hands the button a click listener that holds this helper, so that a click can
 * reach the fragment.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpWelcomeFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

public class SignUpWelcomeViewHelper implements IViewHelper {
    /**
     * Package-private so that the click listener's body can reach the fragment, its activity and
     * its event dispatch through the helper.
     */
    SignUpWelcomeFragment fragment;
    private TextView textName;
    private ImageView imgAvatar;
    private Button btBegin;

    /**
     * Views are looked up before listeners are set because setListeners dereferences btBegin. The
     * activity must already contain these views, or findViewById returns null and setting the
     * listener throws a NullPointerException.
     */
    public SignUpWelcomeViewHelper(final SignUpWelcomeFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        findViewsById();
        setListeners();
    }

    @Override
    public void findViewsById() {
        this.textName = (TextView) fragment.getActivity().findViewById(R.id.tv_welcome_name);
        this.imgAvatar = (ImageView) fragment.getActivity().findViewById(R.id.iv_welcome_avatar);
        this.btBegin = (Button) fragment.getActivity().findViewById(R.id.bt_begin);
    }

    @Override
    public void setListeners() {
        btBegin.setOnClickListener(new SignUpWelcomeViewHelperOnClickListener(this));
    }

    public TextView getTextName() {
        return textName;
    }

    public ImageView getImgAvatar() {
        return imgAvatar;
    }
}
