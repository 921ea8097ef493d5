/*
 * Runs the app's version-control, sign-up and login commands end to end under Robolectric against
 * a local stub server, and checks both what the app stores and what the server records for the
 * user. Each command is built through CommandFactory and passed to run(), which blocks on a
 * Listener latch until the command reports success or failure. The single test must keep its
 * order: install key, then configurations whose REST root replaces the built-in one, then sign-up,
 * a login with the right password and one with a wrong password. setUp and tearDown share the
 * server, the database and the static REST root, which tearDown puts back to the default.
 */
package br.com.selsafen.business.bo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.dao.DatabaseManagerTest;
import br.com.selsafen.business.base.rest.RestConnectionProperties;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.authentication.command.LoginCommand;
import br.com.selsafen.business.bo.user.create.command.NewUserCommand;
import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.bo.versioncontrol.vo.ConfigurationsVO;
import br.com.selsafen.business.bo.versioncontrol.vo.InstallKeyResultVO;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userprofile.enums.ClientType;
import br.com.selsafen.harmonic.application.HarmonicApplication;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlParametersUtil;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.rest.exceptions.RestClientException;
import br.com.selsafen.rest.model.MessageModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignUpAndLoginTest {

	/**
	 * One address serves sign-up, both logins and the server lookups, so they all refer to the
	 * same account.
	 */
	private static final String EMAIL = "ana@example.com";

	/**
	 * Keeps the callback the strategy thread delivers.
	 */
	private static class Listener implements IRepositoryListener<ReturnModel> {
		/**
		 * A count of one: whichever callback arrives first releases the waiting test, and a second
		 * callback is not awaited.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		ReturnModel success;
		ReturnModel fail;

		@Override
		public void repositorySuccess(ReturnModel model) {
			// The model is stored before countDown, so the test thread released by await is
			// guaranteed to see it.
			success = model;
			done.countDown();
		}

		@Override
		public void repositoryFail(ReturnModel model) {
			fail = model;
			done.countDown();
		}
	}

	private StubServer server;
	private Context context;

	/**
	 * The server on a free loopback port, reached through the version-control setting only; the
	 * REST client starts at the built-in root, as HarmonicApplication starts it.
	 */
	@Before
	public void setUp() throws Exception {
		server = new StubServer();
		// Port 0 lets the server pick a free port, and getVersionControlUrl then carries the
		// chosen one.
		server.start(0);
		context = RuntimeEnvironment.getApplication();
		DatabaseManagerTest.openDatabase();
		// The app reads the version-control address from this default-preferences key. commit
		// writes synchronously, so the value is in place before any command runs.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("gvtmusic.versioncontrol.url", server.getVersionControlUrl()).commit();
		HarmonicApplication.setRestClientConfiguration(RestConnectionProperties.getRestRootUrl());
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		// The test swaps the static root for the stub's, so it is reset here; otherwise later
		// tests in the same process would reach a stopped server.
		RestConnectionProperties.setRestRootUrl(RestConnectionProperties.DEFAULT_REST_URL);
		DatabaseManagerTest.forgetDatabase();
	}

	/**
	 * The generic bounds tie the command class to its input type. On timeout the assertion fails
	 * the test instead of letting it hang.
	 */
	private static <C extends AbstractCommand<I, ?>, I> Listener run(CommandCreatorParams<C, I> params, Listener listener)
			throws Exception {
		CommandFactory.createCommandProxy(params).execute(RuntimeEnvironment.getApplication());
		assertTrue(listener.done.await(20, TimeUnit.SECONDS));
		return listener;
	}

	/**
	 * The command's constructor is found by the listed types, which must match the arguments in
	 * count and order: here four of each.
	 */
	private static Listener login(String password) throws Exception {
		Listener listener = new Listener();
		return run(new CommandCreatorParams.Builder<LoginCommand, Void>()
				.commandClass(LoginCommand.class)
				.commandConstructorParameters(DatabaseManager.getInstance(), listener, EMAIL, password)
				.commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class, String.class, String.class)
				.build(), listener);
	}

	@Test
	public void signUpThenLoginWithRightAndWrongPassword() throws Exception {
		// Version control: install key, then the configurations that give the REST root.
		Listener install = new Listener();
		run(VersionControlParametersUtil.buildRetrieveInstallKeyCommandParams(install), install);
		// If the call failed, success stays null and this dereference ends the test.
		String installKey = ((InstallKeyResultVO) install.success.getPayload()).getInstallKey();
		Listener configurations = new Listener();
		// The key from the previous call is required here, so the two calls cannot be swapped.
		run(VersionControlParametersUtil.buildGetConfigurationsCommandParams(configurations, installKey), configurations);
		UserTools.saveConfigurations(context, (ConfigurationsVO) configurations.success.getPayload());
		// The saved configurations are read back through the "gvtmusic.rest.url" key. The client
		// is then reconfigured, because setUp built it on the built-in root.
		RestConnectionProperties.setRestRootUrl(UserTools.getConfiguration(context, "gvtmusic.rest.url"));
		HarmonicApplication.setRestClientConfiguration(RestConnectionProperties.getRestRootUrl());

		// Sign-up, built as SignUpFormFragment.buildNewUserParams builds it.
		Listener signUp = new Listener();
		// There are eleven arguments for eleven types, and the two nulls fill the String and
		// OAuthType slots.
		run(new CommandCreatorParams.Builder<NewUserCommand, Void>()
				.commandClass(NewUserCommand.class)
				.commandConstructorParameters(DatabaseManager.getInstance(), signUp, "Ana Souza", EMAIL, "segredo1",
						ClientType.GVT, PlatformType.ANDROID_SMARTPHONE, null, null, "41999990000", "41999990000")
				.commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class, String.class, String.class,
						String.class, ClientType.class, PlatformType.class, String.class, OAuthType.class, String.class, String.class)
				.build(), signUp);
		assertNull(signUp.fail);
		String uid = ((UserProfile) signUp.success.getPayload()).getUid();
		// The uid the app got back must equal the one the server holds for this address.
		assertEquals(server.describeUser(EMAIL).path("uid").asText(), uid);

		Listener right = login("segredo1");
		assertNull(right.fail);
		assertEquals(EMAIL, ((UserProfile) right.success.getPayload()).getEmail());
		// A successful login stores both credentials and a cookie locally, and each must carry the
		// uid from sign-up.
		assertEquals(uid, UserTools.getCredentials(context).getUserProfileId());
		assertTrue(UserTools.getUserCookie(context).contains("userAuthId=" + uid));
		// Sign-up and login each open a session.
		assertEquals(2, server.describeUser(EMAIL).path("sessions").asInt());

		Listener wrong = login("errada");
		assertNull(wrong.success);
		// The failure wraps a RestClientException whose MessageModel carries the server's internal
		// code. The session count staying at 2 afterwards shows that a refused login opens no
		// session.
		MessageModel error = ((RestClientException) wrong.fail.getException().getCause()).getMessageModel();
		assertEquals("1001", error.getInternalCode());
		assertEquals(2, server.describeUser(EMAIL).path("sessions").asInt());
	}
}
