/*
 * Binds the sign-up terms screen of a SignUpTermsFragment. It holds the loading progress bar, the
 * terms text view and the continue button, all looked up through the fragment's activity. It also
 * holds a UseTermVO that stays null until setUseTermVO is called. Only the continue button gets a
 * listener here. The other views and the VO are exposed through getters and setters.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.bo.versioncontrol.vo.UseTermVO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpTermsFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

public class SignUpTermsViewHelper implements IViewHelper {

   /**
    * Package-private so TermsContinueClickListener can reach the fragment's activity.
    */
   SignUpTermsFragment signUpTermsFragment = null;
   private ProgressBar progressBar = null;
   private TextView tvUseTerms = null;
   private Button btContinue = null;
   /**
    * Not assigned by the constructor, so getUseTermVO returns null until a caller sets it.
    */
   private UseTermVO useTermVO = null;

   public SignUpTermsViewHelper(SignUpTermsFragment _signUpTermsFragment) {

      // The fragment must be non-null, since every view lookup goes through its activity.
      Validator.notNull(_signUpTermsFragment, "signUpTermsFragment");

      this.signUpTermsFragment = _signUpTermsFragment;
      // The lookup must come first, because setListeners dereferences btContinue.
      this.findViewsById();
      this.setListeners();

   }

   public void findViewsById() {
      this.progressBar = (ProgressBar) this.signUpTermsFragment.getActivity().findViewById(R.id.pb_signup_terms_loading);
      this.tvUseTerms = (TextView) this.signUpTermsFragment.getActivity().findViewById(R.id.txt_terms);
      this.btContinue = (Button) this.signUpTermsFragment.getActivity().findViewById(R.id.bt_continue);
   }

   public void setListeners() {
      // Continue records that the terms were accepted and then goes back.
      this.btContinue.setOnClickListener(new TermsContinueClickListener(this));
   }

   public TextView getTvUseTerms() {
      return tvUseTerms;
   }

   public void setTvUseTerms(TextView tvUseTerms) {
      this.tvUseTerms = tvUseTerms;
   }

   public ProgressBar getProgressBar() {
      return progressBar;
   }

   public void setProgressBar(ProgressBar progressBar) {
      this.progressBar = progressBar;
   }

   public Button getBtContinue() {
      return btContinue;
   }

   public void setBtContinue(Button btContinue) {
      this.btContinue = btContinue;
   }

   public UseTermVO getUseTermVO() {
      return useTermVO;
   }

   public void setUseTermVO(UseTermVO useTermVO) {
      this.useTermVO = useTermVO;
   }

}
