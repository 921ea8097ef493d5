package br.com.selsafen.harmonic.context.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import br.com.selsafen.business.base.rest.EnvironmentManager;
import br.com.selsafen.business.base.rest.EnvironmentType;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.versioncontrol.service.VersionControlService;
import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionEmptyFragment;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.login.fragment.LoginFragment;
import br.com.selsafen.harmonic.context.login.fragment.LoginRecoverySuccessFragment;
import br.com.selsafen.harmonic.context.signup.fragment.SignUpFormFragment;
import br.com.selsafen.harmonic.context.terms.fragment.UseTermsFragment;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;

import com.facebook.Session;

import java.security.Permission;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.UserStatus;

public class LoginTest extends AppTestSupport {

	@After
	public void noLocalFacebookAccount() {
		Session.setLocalAccount(null);
	}

	/** From the welcome screen to the login screen. */
	private void openLogin() {
		waitForScreen(WelcomeFragment.class);
		click(findView(R.id.bt_welcome_login));
		waitForScreen(LoginFragment.class);
	}

	/** Waits for the error dialog whose text starts with this message, and closes it. */
	private void dismissError(int message) {
		final String text = activity.getString(message);
		waitUntil("the message \"" + text + "\"", new Condition() {
			@Override
			public boolean holds() {
				TextView shown = (TextView) findView(R.id.tv_content_dialog);
				return shown != null && shown.getText().toString().startsWith(text);
			}
		});
		click(findView(R.id.bt_dialog_ok));
	}

	/**
	 * A user who accepted the current use term and saw the tutorial logs in through the welcome and
	 * login screens: the terms gate lets them pass to home, the server opens a session and the
	 * drawer's header names them.
	 */
	@Test
	public void emailLoginGoesOnToHome() throws Exception {
		String uid = registerUser("ana@example.com", "segredo1", "Ana Souza");
		Map<String, Object> accepted = new LinkedHashMap<String, Object>();
		accepted.put("crossId", uid);
		accepted.put("useTermVersion", "3");
		accepted.put("applicationConstantName", "GVT_MUSIC");
		call("POST", "/versioncontrol/usetermaccepted", accepted);
		setting("HAVE_ACCESSED_TUTORIAL", Boolean.TRUE);
		int sessions = server.describeUser("ana@example.com").path("sessions").asInt();
		startApp();

		logIn("ana@example.com", "segredo1");
		waitForScreen(HomeFragment.class);
		assertEquals(sessions + 1, server.describeUser("ana@example.com").path("sessions").asInt());
		assertEquals(uid, UserTools.getCredentials(activity).getUserProfileId());
		assertEquals("Ana Souza", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
	}

	/** An empty e-mail, then an empty password, then a wrong password: each shows its message. */
	@Test
	public void emptyFieldsAndWrongPasswordShowTheirMessages() throws Exception {
		registerUser("ana@example.com", "segredo1", "Ana Souza");
		startApp();
		openLogin();

		click(findView(R.id.bt_login));
		dismissError(R.string.login_email_missing);
		type(R.id.edit_email, "ana@example.com");
		click(findView(R.id.bt_login));
		dismissError(R.string.login_password_missing);
		type(R.id.edit_password, "errada");
		click(findView(R.id.bt_login));
		dismissError(R.string.login_error);

		waitForScreen(LoginFragment.class);
		assertFalse(UserTools.hasCredentials(activity));
		// The failed attempt is kept to fill the form again.
		assertEquals("errada", ((EditText) findView(R.id.edit_password)).getText().toString());
	}

	/**
	 * Facebook login: an account the server knows logs in and goes on to the terms (declining them
	 * logs out); an account it doesn't know ("1029") opens the sign-up form filled from Facebook.
	 */
	@Test
	public void facebookLoginOfKnownThenUnknownAccount() throws Exception {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("email", "ze@example.com");
		user.put("name", "Zé");
		Map<String, Object> oAuth = new LinkedHashMap<String, Object>();
		oAuth.put("token", Session.TOKEN_PREFIX + "ze@example.com");
		oAuth.put("type", "FACEBOOK");
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("user", user);
		body.put("oAuth", oAuth);
		String uid = call("POST", "/api/v1/users", body).path("user").path("userProfileId").asText();
		Session.setLocalAccount("ze@example.com");
		startApp();
		openLogin();

		click(findView(R.id.bt_login_facebook));
		waitForScreen(UseTermsFragment.class);
		assertEquals(uid, UserTools.getCredentials(activity).getUserProfileId());
		assertTrue(UserTools.getCredentials(activity).isFacebookBind());
		click(findView(R.id.bt_not_accept));
		waitForScreen(WelcomeFragment.class);
		assertFalse(UserTools.hasCredentials(activity));

		Session.setLocalAccount("novo@example.com");
		click(findView(R.id.bt_welcome_login));
		waitForScreen(LoginFragment.class);
		click(findView(R.id.bt_login_facebook));
		waitForScreen(SignUpFormFragment.class);
		EditText email = (EditText) findView(R.id.edit_email);
		assertEquals("novo@example.com", email.getText().toString());
		assertFalse(email.isEnabled());
		assertEquals("novo", ((EditText) findView(R.id.edit_name)).getText().toString());
		assertNull(server.describeUser("novo@example.com"));
	}

	/**
	 * Offline login: a paying user whose phone has no network enters offline (collection); once
	 * the offline days reach the configured limit the login is refused with its message.
	 */
	@Test
	public void offlineLoginAllowedUntilTheLimit() throws Exception {
		returningUser("ana@example.com", "segredo1", "Ana Souza");
		UserStatus.setSubscription(server, "ana@example.com", "SUBSCRIBED");
		startApp();
		waitForScreen(HomeFragment.class);

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		int sessions = server.describeUser("ana@example.com").path("sessions").asInt();
		restartActivity();
		waitForScreen(CollectionEmptyFragment.class);
		assertTrue(UserTools.isThroughLoginSuccessfully(activity));
		assertEquals(sessions, server.describeUser("ana@example.com").path("sessions").asInt());

		setting("OFFLINE_LOGIN_COUNT", Integer.valueOf(UserTools.getConfiguration(activity, "gvtmusic.login.offline.ttl")));
		restartActivity();
		dismissError(R.string.login_error_expired_offline);
		waitForScreen(LoginFragment.class);
		assertFalse(UserTools.isThroughLoginSuccessfully(activity));
	}

	/** Forgot password: a malformed e-mail is refused; a good one is sent and the success screen shows. */
	@Test
	public void forgotPasswordSendsTheRecovery() throws Exception {
		registerUser("ana@example.com", "segredo1", "Ana Souza");
		startApp();
		openLogin();

		type(R.id.edit_email, "ana.example.com");
		click(findView(R.id.txt_label_forget_password));
		dismissError(R.string.login_invalid_email);
		assertEquals(0, server.describeUser("ana@example.com").path("recoveries").asInt());

		type(R.id.edit_email, "ana@example.com");
		click(findView(R.id.txt_label_forget_password));
		waitForScreen(LoginRecoverySuccessFragment.class);
		assertNotNull(findText(activity.getString(R.string.label_recuperacao_titulo)));
		assertEquals(1, server.describeUser("ana@example.com").path("recoveries").asInt());
	}

	/**
	 * The hidden gesture (long press on the invisible button, then volume down) makes the logo's
	 * double tap open the environment dialog; saving HOM stores it and ends the app; started again,
	 * version control runs anew, reporting HOM's version, still against the server replacement.
	 */
	@Test
	public void hiddenGestureSwitchesTheEnvironment() throws Exception {
		startApp();
		openLogin();
		String installKey = VersionControlService.getInstance().getInstallKey();

		activity.findViewById(R.id.bt_active_debugger).performLongClick();
		pressKey(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertTrue(UserTools.isDebuggable(activity));
		click(findView(R.id.img_logo));
		click(findView(R.id.img_logo));
		waitForText(activity.getString(R.string.environment));
		click(findView(R.id.rb_hom));

		// The app ends its process after saving (System.exit): the host keeps this one.
		SecurityManager host = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		boolean exited = false;
		try {
			click(activity.getString(R.string.environment_save));
		} catch (SecurityException e) {
			exited = true;
		} finally {
			System.setSecurityManager(host);
		}
		assertTrue(exited);
		assertTrue(activity.isFinishing());
		assertEquals(EnvironmentType.HOM, EnvironmentManager.getCurrentEnvironment(activity));

		restartActivity();
		waitForScreen(WelcomeFragment.class);
		String newKey = PreferenceManager.getDefaultSharedPreferences(activity).getString("VERSION_CONTROL_INSTALL_KEY", null);
		assertNotEquals(installKey, newKey);
		assertEquals("1.0.0", call("GET", "/versioncontrol/versions/" + newKey, null).path("version").asText());
	}
}
