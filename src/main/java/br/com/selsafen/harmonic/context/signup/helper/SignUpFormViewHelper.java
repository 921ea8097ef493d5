/*
 * Binds the sign-up form's views to the fragment's model and drives sign-up from them. The
 * constructor locates the views and then attaches listeners. The button and the keyboard's Go
 * action both lead to signUp, the button through an aspect-routed listener. The spinner picks a
 * CPF or CNPJ mask for the document field and records the type in spinnerTypeEnum for validation.
 * signUp checks connectivity, validates with accumulated error messages, refreshes the model's
 * new-user DTO and asks the fragment to create the account. savingFields and fillFields copy field
 * values to and from the model.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.EditTextClickListener;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.enums.SpinnerType;
import br.com.selsafen.harmonic.common.focuslistener.TextViewFocusChangeListener;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.common.util.MaskTextWatcher;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFormFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.DeviceUtil;
import br.com.selsafen.infra.util.Validator;

/**
 * @see SignUpFormFragment
 */

public class SignUpFormViewHelper implements IViewHelper {
	/**
	 * Mask watcher currently attached to the document field, kept so it can be detached before a
	 * new mask is installed.
	 */
	private TextWatcher textWatcherMask;
	private int marginTop;
	private Spinner spinnerFoneCpfCnpj;
	private EditText editName, editEmail, editPassword, editConfirmPassword, editPhoneCpfCnpj;
	private ScrollView scrollView;
	private Button btSignUp;
	private TextView textTerms;
	/**
	 * Package-private so the click listeners in this package can reach the fragment and its model
	 * directly.
	 */
	SignUpFormFragment fragment;
	/**
	 * Document type of the active mask; stays null until the spinner first reports a selection,
	 * and validation then derives it from the spinner position.
	 */
	private SpinnerType spinnerTypeEnum;

	public SignUpFormViewHelper(SignUpFormFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		// Must run before setListeners, which dereferences the views this call looks up; reversing
		// the order would throw a NullPointerException.
		findViewsById();
		setListeners();
	}

	/**
	 * Utilizado para setar os listeners dos componentes visuais da view
	 */
	@Override
	public void setListeners() {
		btSignUp.setOnClickListener(new SignUpButtonClickListener(this));
		textTerms.setOnClickListener(new TermsClickListener(this));
		// The Go key calls signUp directly, without the connectivity aspect; signUp does its own
		// connectivity check. Returning false leaves the event unconsumed.
		editConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					signUp();
				}
				return false;
			}
		});
		setSpinnerListener();
		editName.setOnClickListener(new EditTextClickListener(fragment));
		editEmail.setOnClickListener(new EditTextClickListener(fragment));
		editPhoneCpfCnpj.setOnClickListener(new EditTextClickListener(fragment));
		editPassword.setOnClickListener(new EditTextClickListener(fragment));
		editConfirmPassword.setOnClickListener(new EditTextClickListener(fragment));

	}

/**
 * Uitilzado para realizar o sign up do usuário
 * */
	public void signUp() {

			// The keyboard is hidden before either branch, so it also closes when the
			// no-connection message is shown.
			KeyboardManager.hideSoftKeyboard(fragment.getActivity());

			if (!ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
				FeedbackMessageDialogTools.showFeedbackMessage(fragment.getActivity().getSupportFragmentManager(), AndroidAdapter.getContext().getString(R.string.signup_no_connection), null,
						DialogTypeEnum.INFO);
			} else {
				// The progress dialog opens before validation; validateRequiredFields dismisses it
				// when any field fails.
				ProgressDialogManager.getInstance().showDialog(fragment.getActivity(), AndroidAdapter.getContext().getString(R.string.aguarde));
				String name = editName.getText().toString();
				String email = editEmail.getText().toString();
				// The document is stored and sent unmasked, so separators typed by the mask
				// watcher do not reach the model or the server call.
				String phoneCpfCnpj = MaskTextWatcher.unmask(editPhoneCpfCnpj.getText().toString());
				String password = editPassword.getText().toString();
				String confirmPassword = editConfirmPassword.getText().toString();

				//Save the use term
				UserTools.saveUseTerm(AndroidAdapter.getContext(), fragment.getModel().getUseTermVO());

				//Verify if the fields of the form are valid
				if (validateRequiredFields(name, email, phoneCpfCnpj, password, confirmPassword)) {

					if (name == null || name.isEmpty()) {
						name = email;
					}

					// Updating new user dto
					fragment.getModel().setOAuthTokenSessionUsed(true);
					// The DTO is updated before createNewUser, and only when the model already
					// holds one.
					refreshNewUserDTO(name, email, fragment.getModel().getoAuthToken(), fragment.getModel().getoAuthType(), phoneCpfCnpj);

					// Call creation of user account
					fragment.createNewUser(name, email, password, fragment.getModel().getoAuthToken(), fragment.getModel().getoAuthType(), phoneCpfCnpj, phoneCpfCnpj);
				
			}
		}
	}

/**
 * Utilizado para setar os listeners do componente spinner
 * */
	private void setSpinnerListener() {
		spinnerFoneCpfCnpj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

				// The position is saved to the model so fillFields can restore the same choice
				// later.
				fragment.getModel().setSpinnerPosition(position);

				// The old text is captured before clearing, because the field must be emptied
				// before the new mask is installed and then refilled through it.
				String oldText = editPhoneCpfCnpj.getText().toString();
				editPhoneCpfCnpj.setText("");

				switch (position) {

				case 0:
					configureEditPhoneCpfCnpjMask(InputType.TYPE_CLASS_NUMBER, "###.###.###-##", fragment.getString(R.string.spinner_hint_cpf), SpinnerType.CPF);
					break;

				case 1:
					configureEditPhoneCpfCnpjMask(InputType.TYPE_CLASS_NUMBER, "##.###.###/####-##", fragment.getString(R.string.spinner_hint_cnpj), SpinnerType.CNPJ);
					break;

					// Any other position keeps the current mask and spinnerTypeEnum, but the field
					// is still cleared and refilled.
					default:
						break;
				}

				// For example, "123.456.789-01" entered under the CPF mask is unmasked and retyped
				// under the CNPJ mask when the user switches to CNPJ.
				reaplyMask(oldText);

			}

			@Override

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
	}

/**
 * Utilizado para realizar a reaplicação da mascara ao EditText
 * */
	private void reaplyMask(String oldText) {

		if (oldText != null && oldText.length() > 0) {

			// Each character is appended with a separate setText, so the text watchers run once
			// per character and the new mask can insert its separators as the text grows.
			oldText = MaskTextWatcher.unmask(oldText);
			char[] chars = oldText.toCharArray();
			for (char c : chars) {
				editPhoneCpfCnpj.setText(editPhoneCpfCnpj.getText().toString() + c);
			}
		}
	}

/**
 * Utilizado para configurar a mascara no componente EditText
 * */
	private void configureEditPhoneCpfCnpjMask(int inputType, String pattern, String hint, SpinnerType spinnerType) {

		// The old watcher is removed first so that only one mask watcher is attached at a time;
		// stacked watchers would each rewrite the text.
		editPhoneCpfCnpj.removeTextChangedListener(textWatcherMask);
		editPhoneCpfCnpj.setInputType(inputType);

		// without a pattern, fall back to the phone number mask
		if (pattern == null || pattern.isEmpty()) {
			textWatcherMask = MaskTextWatcher.phoneNumber(editPhoneCpfCnpj);

		} else {
			textWatcherMask = MaskTextWatcher.insert(pattern, editPhoneCpfCnpj);
		}

		editPhoneCpfCnpj.addTextChangedListener(textWatcherMask);
		editPhoneCpfCnpj.setHint(hint);
		// Recorded here so validateRequiredFields checks the document against the mask the user
		// actually picked.
		spinnerTypeEnum = spinnerType;

	}

/**
 * Utilizado para preencher os campos da interface
 * */
	public void fillFields() {
		// While the listener is detached, restoring the spinner position does not trigger its
		// handler, which would clear and re-mask the field just restored.
		spinnerFoneCpfCnpj.setOnItemSelectedListener(null);
		editName.setText(fragment.getModel().getName());
		editEmail.setText(fragment.getModel().getEmail());
		editPhoneCpfCnpj.setText(fragment.getModel().getPhoneCpfCnpj());
		editPassword.setText(fragment.getModel().getPassword());
		editConfirmPassword.setText(fragment.getModel().getConfirmPassword());
		spinnerFoneCpfCnpj.setSelection(fragment.getModel().getSpinnerPosition());
		setSpinnerListener();

		// We don't let the user to change their email address
		if (fragment.getModel().getoAuthToken() != null && !fragment.getModel().getoAuthToken().equals("")) {
			editEmail.setEnabled(false);
			editEmail.setBackgroundResource(R.color.white_alpha_10);
		}
	}

/**
 * Utilizado para preservar os campos preenchidos na interface do usuário
 */
	public void savingFields() {

		// Each value is copied only when its text is non-null; fillFields reads these model values
		// back.
		if (editName.getText() != null) {
			fragment.getModel().setName(editName.getText().toString());
		}

		if (editEmail.getText() != null) {
			fragment.getModel().setEmail(editEmail.getText().toString());
		}

		if (editPhoneCpfCnpj.getText() != null) {
			fragment.getModel().setPhoneCpfCnpj(editPhoneCpfCnpj.getText().toString());
		}

		if (editPassword.getText() != null) {
			fragment.getModel().setPassword(editPassword.getText().toString());
		}

		if (editConfirmPassword.getText() != null) {
			fragment.getModel().setConfirmPassword(editConfirmPassword.getText().toString());
		}

	}

	/**
	 * Utilizado para atualizar o dto de um usuário criado
	 */
	private void refreshNewUserDTO(String name, String email, String token, OAuthType type, String phoneCpfCnpj) {

		// If the model has no new-user DTO, the call does nothing.
		if (fragment.getModel().getNewUserDTO() != null) {
			fragment.getModel().getNewUserDTO().setName(name);
			fragment.getModel().getNewUserDTO().setEmail(email);
			fragment.getModel().getNewUserDTO().setoAuthToken(token);
			fragment.getModel().getNewUserDTO().setoAuthType(type);
			fragment.getModel().getNewUserDTO().setPhoneCpfCnpj(phoneCpfCnpj);
		}
	}

	/**
	 * Validate the form fields
	 */
	private boolean validateRequiredFields(String name, String email, String phoneCpfCnpj, String password, String confirmPassword) {

		// Created lazily by messageAppender on the first failure, so it stays null while every
		// check passes.
		StringBuffer sbErrorMessage = null;
		boolean isRequiredFieldsValid = true;

		// email
		if (!br.com.selsafen.harmonic.common.validator.Validator.validateEmail(email)) {
			sbErrorMessage = messageAppender(sbErrorMessage, R.string.login_invalid_email);
			isRequiredFieldsValid = false;
		}

		// The CPF/CNPJ check runs only on builds that are not debuggable.
		if (!DeviceUtil.isDebuggable(AndroidAdapter.getContext())) {

			// cpf/cnpj
			if (spinnerTypeEnum == null) {
				// This relies on the spinner's item order matching the declaration order of
				// SpinnerType.
				spinnerTypeEnum = SpinnerType.values()[spinnerFoneCpfCnpj.getSelectedItemPosition()];
			}
			if (!br.com.selsafen.harmonic.common.validator.Validator.validatePhoneCpfCnpj(phoneCpfCnpj, spinnerTypeEnum)) {
				sbErrorMessage = messageAppender(sbErrorMessage, messageSpinnerDocumentChooser(phoneCpfCnpj, spinnerTypeEnum));
				isRequiredFieldsValid = false;
			}
		}

		// password
		if (!br.com.selsafen.harmonic.common.validator.Validator.validateField(password)) {
			sbErrorMessage = messageAppender(sbErrorMessage, R.string.login_password_missing);
			isRequiredFieldsValid = false;
		} else {
			if (!br.com.selsafen.harmonic.common.validator.Validator.validatePasswordSize(password)) {
				sbErrorMessage = messageAppender(sbErrorMessage, R.string.signup_form_password_size);
				isRequiredFieldsValid = false;
			}

			// confirmPassword
			if (!br.com.selsafen.harmonic.common.validator.Validator.validateField(confirmPassword)) {
				sbErrorMessage = messageAppender(sbErrorMessage, R.string.signup_form_confirm_password_missing);
				isRequiredFieldsValid = false;
			} else if (!br.com.selsafen.harmonic.common.validator.Validator.comparePassword(password, confirmPassword)) {
				sbErrorMessage = messageAppender(sbErrorMessage, R.string.signup_form_mismatch_password);
				isRequiredFieldsValid = false;
			}
		}

		// Every failing check appends a message, so the buffer is non-null whenever validation
		// fails.
		if(!isRequiredFieldsValid && sbErrorMessage != null) {
			ProgressDialogManager.getInstance().dismiss();
			// Drops the trailing newline after the last entry. For example, an invalid email plus
			// a short password gives "* <email text>\n* <size text>".
			sbErrorMessage.deleteCharAt(sbErrorMessage.length() - 1);
			// The error dialog is shown only while the activity runs; validation still returns
			// false either way.
			if (!ActivityUtil.isActivityRunning(fragment.getActivity())) {
				isRequiredFieldsValid = false;
			} else {
				fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), null, sbErrorMessage.toString());
			}
		}
		return isRequiredFieldsValid;
	}

	/**
	 * Picks "missing" or "mismatch" text by whether the document is empty. For example, CNPJ with
	 * "" gives signup_form_cnpj_missing, and CNPJ with "123" gives signup_form_cnpj_mismatch. A
	 * null or unlisted type falls back to the CPF messages.
	 */
	private int messageSpinnerDocumentChooser(String phoneCpfCnpj, SpinnerType spinnerType) {

		int messageError = R.string.signup_form_cpf_missing;

		if (spinnerType == null) {
			return messageError;
		}

		boolean isEmpty = phoneCpfCnpj == null || phoneCpfCnpj.isEmpty();
		switch (spinnerType) {

		case CPF:
			if (isEmpty)
				messageError = R.string.signup_form_cpf_missing;
			else
				messageError = R.string.signup_form_cpf_mismatch;
			break;

		case CNPJ:
			if (isEmpty)
				messageError = R.string.signup_form_cnpj_missing;
			else
				messageError = R.string.signup_form_cnpj_mismatch;
			break;

		default:
			if (isEmpty)
				messageError = R.string.signup_form_cpf_missing;
			else
				messageError = R.string.signup_form_cpf_mismatch;
			break;
		}

		return messageError;

	}

	/**
	 * Append a message error build and split all the messages in the next line
	 */
	private StringBuffer messageAppender(StringBuffer sbErrorMessage, int stringResource) {
		// Callers must keep the returned buffer, because a new one is created when null is passed
		// in.
		if (sbErrorMessage == null) {
			sbErrorMessage = new StringBuffer();
		}
		// Each entry has the form "* " + message + "\n"; validateRequiredFields trims the final
		// newline.
		sbErrorMessage.append("* ");
		sbErrorMessage.append(AndroidAdapter.getContext().getString(stringResource));
		sbErrorMessage.append("\n");
		return sbErrorMessage;
	}

	/**
	 * Utilizado para definir o adapter do componente Spinner
	 * */
	public void setSpinnerAdapter() {
		// The array's item order determines spinner positions, and setSpinnerListener maps
		// position 0 to CPF and position 1 to CNPJ.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(AndroidAdapter.getContext(), R.array.spinner_arrays, R.layout.common_spinner_item);
		adapter.setDropDownViewResource(R.layout.common_spinner_drop_down);
		this.spinnerFoneCpfCnpj.setAdapter(adapter);
	}

	/**
	 * Inflate view components and set global params.
	 */
	@Override
	public void findViewsById() {

		// The dimension is truncated to whole pixels and shared by each focus listener, which uses
		// it together with the scroll view.
		marginTop = (int) fragment.getResources().getDimension(R.dimen.margin_top_edittext_focus);
		editName = (EditText) fragment.getRootLayout().findViewById(R.id.edit_name);
		editEmail = (EditText) fragment.getRootLayout().findViewById(R.id.edit_email);
		editPhoneCpfCnpj = (EditText) fragment.getRootLayout().findViewById(R.id.edit_fone_cpf_cnpj);
		editPassword = (EditText) fragment.getRootLayout().findViewById(R.id.edit_password);
		editConfirmPassword = (EditText) fragment.getRootLayout().findViewById(R.id.edit_confirm_password);
		scrollView = (ScrollView) fragment.getRootLayout().findViewById(R.id.sv_root_signup_form);

		editName.setOnFocusChangeListener(new TextViewFocusChangeListener(marginTop, scrollView));
		editEmail.setOnFocusChangeListener(new TextViewFocusChangeListener(marginTop, scrollView));
		// The email field gets a watcher that forces lower case as the user types.
		editEmail.addTextChangedListener(MaskTextWatcher.forceLowerCase(editEmail));
		editPhoneCpfCnpj.setOnFocusChangeListener(new TextViewFocusChangeListener(marginTop, scrollView));
		editPassword.setOnFocusChangeListener(new TextViewFocusChangeListener(marginTop, scrollView));
		editConfirmPassword.setOnFocusChangeListener(new TextViewFocusChangeListener(marginTop, scrollView));

		btSignUp = (Button) fragment.getRootLayout().findViewById(R.id.bt_signup);
		textTerms = (TextView) fragment.getRootLayout().findViewById(R.id.txt_footer_label_terms);
		spinnerFoneCpfCnpj = (Spinner) fragment.getRootLayout().findViewById(R.id.spinner_fone_cpf_cnpj);

	}

	public SignUpFormFragment getFragment() {
		return fragment;
	}

	public EditText getEditName() {
		return editName;
	}

	public EditText getEditEmail() {
		return editEmail;
	}

	public EditText getEditPassword() {
		return editPassword;
	}

	public EditText getEditConfirmPassword() {
		return editConfirmPassword;
	}

	public Button getBtSignUp() {
		return btSignUp;
	}

	public TextView getTextTerms() {
		return textTerms;
	}

	public EditText getEditPhoneCpfCnpj() {
		return editPhoneCpfCnpj;
	}


}
