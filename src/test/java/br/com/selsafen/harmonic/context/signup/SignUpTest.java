package br.com.selsafen.harmonic.context.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFormFragment;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFragment;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpTVSignedFragment;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpTermsFragment;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpWelcomeFragment;
import br.com.selsafen.harmonic.context.tutorial.fragment.TutorialFragment;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;

import com.facebook.Session;

import org.junit.After;
import org.junit.Test;

public class SignUpTest extends AppTestSupport {

	@After
	public void noLocalFacebookAccount() {
		Session.setLocalAccount(null);
	}

	/** From the welcome screen's sign-up button to the sign-up screen. */
	private void openSignUp() {
		waitForScreen(WelcomeFragment.class);
		click(findView(R.id.bt_welcome_signup));
		waitForScreen(SignUpFragment.class);
	}

	/** Fills the form's document and passwords (a valid CPF for the document). */
	private void fillForm(String cpf, String password) {
		type(R.id.edit_fone_cpf_cnpj, cpf);
		type(R.id.edit_password, password);
		type(R.id.edit_confirm_password, password);
	}

	/**
	 * Sign-up with an e-mail: a known e-mail is refused; a new one opens the form; the terms link
	 * shows the terms, and "Continuar" comes back and sends the form; the server creates the
	 * account; the sign-up welcome greets the user and "Começar" opens the tutorial.
	 */
	@Test
	public void signUpWithEmail() throws Exception {
		registerUser("ana@example.com", "segredo1", "Ana Souza");
		startApp();
		openSignUp();

		type(R.id.edit_email, "ana@example.com");
		click(findView(R.id.bt_signup));
		String refused = activity.getString(R.string.signup_home_user_exist_error_1) + " ana@example.com "
				+ activity.getString(R.string.signup_home_user_exist_error_2);
		waitForText(refused);
		click(findView(R.id.bt_dialog_ok));

		type(R.id.edit_email, "bia@example.com");
		click(findView(R.id.bt_signup));
		waitForScreen(SignUpFormFragment.class);
		assertEquals("bia@example.com", ((EditText) findView(R.id.edit_email)).getText().toString());
		type(R.id.edit_name, "Bia Lima");
		fillForm("52998224725", "segredo2");
		click(findView(R.id.txt_footer_label_terms));
		waitForScreen(SignUpTermsFragment.class);
		assertTrue(((TextView) findView(R.id.txt_terms)).getText().toString().contains("uso pessoal"));
		click(findView(R.id.bt_continue));

		waitForScreen(SignUpWelcomeFragment.class);
		assertEquals("Bia Lima", ((TextView) findView(R.id.tv_welcome_name)).getText().toString());
		assertEquals("Bia Lima", server.describeUser("bia@example.com").path("name").asText());
		assertEquals(server.describeUser("bia@example.com").path("uid").asText(),
				UserTools.getCredentials(activity).getUserProfileId());
		click(findView(R.id.bt_begin));
		waitForScreen(TutorialFragment.class);
	}

	/** A customer the server knows as a TV subscriber ("1092") gets the "TV signed" screen; no account. */
	@Test
	public void tvSubscriberGetsTheTvSignedScreen() throws Exception {
		startApp();
		openSignUp();
		type(R.id.edit_email, "tv@example.com");
		click(findView(R.id.bt_signup));
		waitForScreen(SignUpFormFragment.class);
		type(R.id.edit_name, "Teo");
		fillForm("11144477735", "segredo3");
		click(findView(R.id.bt_signup));

		waitForScreen(SignUpTVSignedFragment.class);
		assertEquals("Teo", ((TextView) findView(R.id.tv_tv_signed_name)).getText().toString());
		assertNull(server.describeUser("tv@example.com"));
		click(findView(R.id.bt_signed_back));
		waitForScreen(WelcomeFragment.class);
	}

	/**
	 * Facebook sign-up: the form comes filled from Facebook with the e-mail locked; the account the
	 * server creates is bound to that Facebook account.
	 */
	@Test
	public void signUpWithFacebook() throws Exception {
		Session.setLocalAccount("ze@example.com");
		startApp();
		openSignUp();

		click(findView(R.id.bt_sign_up_facebook));
		waitForScreen(SignUpFormFragment.class);
		assertEquals("ze", ((EditText) findView(R.id.edit_name)).getText().toString());
		assertFalse(findView(R.id.edit_email).isEnabled());
		fillForm("52998224725", "segredo4");
		click(findView(R.id.bt_signup));

		waitForScreen(SignUpWelcomeFragment.class);
		assertEquals(Session.TOKEN_PREFIX + "ze@example.com", server.describeUser("ze@example.com").path("facebookToken").asText());
		assertTrue(UserTools.getCredentials(activity).isFacebookBind());
	}
}
