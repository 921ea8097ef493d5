/*
 * Binds the view shown for an already signed sign-up of a SignUpTVSignedFragment. It looks up the
 * name text, the avatar image and the back button through the fragment's activity. Only the back
 * button gets a listener. The name and avatar are exposed through getters for others to fill.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpTVSignedFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

public class SignUpTVSignedViewHelper implements IViewHelper {

   /**
    * Package-private so TVSignedBackClickListener can reach the fragment's activity.
    */
   SignUpTVSignedFragment fragment = null;

   private TextView textName = null;
   private ImageView imgAvatar = null;
   private Button btVoltar = null;

   public SignUpTVSignedViewHelper(SignUpTVSignedFragment _fragment) {

      Validator.notNull(_fragment, "fragment");

      this.fragment = _fragment;
      // Views are found before listeners are attached, because setListeners uses btVoltar.
      this.findViewsById();
      this.setListeners();

   }

   public void findViewsById() {

      this.textName = (TextView) this.fragment.getActivity().findViewById(R.id.tv_tv_signed_name);
      this.imgAvatar = (ImageView) this.fragment.getActivity().findViewById(R.id.iv_tv_signed_avatar);
      this.btVoltar = (Button) fragment.getActivity().findViewById(R.id.bt_signed_back);

   }

   public void setListeners() {

      // A back click opens the welcome root fragment through an event, not through the back stack.
      this.btVoltar.setOnClickListener(new TVSignedBackClickListener(this));

   }

   public TextView getTextName() {
      return textName;
   }

   public ImageView getImgAvatar() {
      return imgAvatar;
   }

}
