/*
 * Binds the email sign-up screen of a SignUpFragment and runs the email sign-up submission. The
 * constructor looks up the views first and attaches listeners second, because setListeners
 * dereferences the buttons and email field that findViewsById assigns. The sign-up button and the
 * keyboard Go action both end in signUp. signUp hides the keyboard, then either shows the downtime
 * dialog or shows a waiting dialog and passes the typed email to both the fragment's model and its
 * command.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.clicklistener.EditTextClickListener;
import br.com.selsafen.harmonic.common.focuslistener.TextViewFocusChangeListener;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.common.util.MaskTextWatcher;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

public class SignUpHomeViewHelper implements IViewHelper {

   /**
    * Package-private so the click listeners in this package can reach the fragment and its
    * activity.
    */
   SignUpFragment fragment = null;
   private Button btSignUp = null;
   private Button btSignUpFacebook = null;
   private EditText editEmail = null;
   private ScrollView scrollView = null;
   private int marginTop = 0;

   public SignUpHomeViewHelper(SignUpFragment _fragment) {
      
      // The fragment must be non-null, since every view lookup below goes through it.
      Validator.notNull(_fragment, "fragment");
      
      this.fragment = _fragment;
      // The order matters: setListeners would fail on null views if it ran before the lookup.
      this.findViewsById();
      this.setListeners();
      
   }

   public void findViewsById() {

      this.btSignUp = (Button)this.fragment.getActivity().findViewById(R.id.bt_signup);
      this.btSignUpFacebook = (Button)this.fragment.getActivity().findViewById(R.id.bt_sign_up_facebook);

      // The scroll view is found in the fragment's root layout, while the buttons and email field
      // are looked up through the activity's view hierarchy.
      this.scrollView = (ScrollView) fragment.getRootLayout().findViewById(R.id.sv_root_signup_home);
      // getDimension returns pixels as a float, and the cast truncates it; for example, 12.75
      // becomes 12.
      this.marginTop = (int) fragment.getResources().getDimension(R.dimen.margin_top_edittext_focus);

      this.editEmail = (EditText) this.fragment.getActivity().findViewById(R.id.edit_email);
      // The focus listener receives the margin and the scroll view, so both must be loaded before
      // this line.
      this.editEmail.setOnFocusChangeListener(new TextViewFocusChangeListener(marginTop, this.scrollView));
      // Input is forced to lower case as it is typed, so signUp reads the lower-case text.
      this.editEmail.addTextChangedListener(MaskTextWatcher.forceLowerCase(this.editEmail));

   }

   public void setListeners() {

      this.btSignUpFacebook.setOnClickListener(new FacebookSignUpClickListener(this));

      this.btSignUp.setOnClickListener(new SignUpClickListener(this));

      this.editEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {

         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Only the Go action submits; other editor actions are ignored.
            if (actionId == EditorInfo.IME_ACTION_GO) {

               SignUpHomeViewHelper.this.signUp();

            }

            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after signUp.
            return false;
         }
      });

      this.editEmail.setOnClickListener(new EditTextClickListener(this.fragment));

   }

   /**
    * Shared by SignUpClickListener and the Go action. It is final and package-private, so only
    * this package calls it.
    */
   final void signUp() {

      // The keyboard is hidden in both branches, including when the downtime dialog is shown.
      KeyboardManager.hideSoftKeyboard(this.fragment.getActivity());

      if (VersionControlTool.isSystemDowntime()) {

         VersionControlTool.showDowntimeDialog(this.fragment.getActivity().getSupportFragmentManager());

      } else {

         ProgressDialogManager.getInstance().showDialog(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.aguarde));

         UserDTO user = new UserDTO();

         // The raw text is used with no trimming or validation here, so an empty field sends an
         // empty email.
         String email = this.editEmail.getText().toString();

         // The same string goes into the fragment's model and into the DTO passed to the command.
         this.fragment.getModel().setEmail(email);

         user.setEmail(email);

         this.fragment.callCommand(user);
         

      }

   }

   public Button getBtSignUp() {
      return btSignUp;
   }

   public void setBtSignUp(Button _btSignUp) {
      this.btSignUp = _btSignUp;
   }

   public Button getBtSignUpFacebook() {
      return btSignUpFacebook;
   }

   public void setBtSignUpFacebook(Button _btSignUpFacebook) {
      this.btSignUpFacebook = _btSignUpFacebook;
   }

   public EditText getEditEmail() {
      return editEmail;
   }

   public void setEditEmail(EditText _editEmail) {
      this.editEmail = _editEmail;
   }

}
