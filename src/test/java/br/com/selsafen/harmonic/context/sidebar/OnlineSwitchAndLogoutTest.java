package br.com.selsafen.harmonic.context.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionEmptyFragment;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;
import br.com.selsafen.harmonic.main.PlayerService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.UserStatus;

public class OnlineSwitchAndLogoutTest extends AppTestSupport {

	private static final String EMAIL = "davi@example.com";

	/**
	 * The drawer's online/offline switch: an unpaid user is stopped at the intervention and stays
	 * online; once paid (and logged in again), the switch takes them offline to the collection,
	 * the online-only items disabled.
	 */
	@Test
	public void switchStopsTheUnpaidAndTakesThePaidOffline() throws Exception {
		returningUser(EMAIL, "segredo4", "Davi");
		startApp();
		waitForScreen(HomeFragment.class);
		click(activity.getString(R.string.label_continuar_navegando));

		openDrawer();
		click(findView(R.id.rl_switch));
		waitForText(activity.getString(R.string.label_fim_trial_titulo));
		click(activity.getString(R.string.label_continuar_navegando));
		assertTrue(UserTools.isUserOnline(activity));

		UserStatus.setSubscription(server, EMAIL, "SUBSCRIBED");
		restartActivity();
		waitForScreen(HomeFragment.class);
		openDrawer();
		click(findView(R.id.rl_switch));
		waitForScreen(CollectionEmptyFragment.class);
		assertFalse(UserTools.isUserOnline(activity));
		waitUntil("the online-only items disabled", new Condition() {
			@Override
			public boolean holds() {
				return !activity.findViewById(R.id.bt_meus_dados).isEnabled() && !activity.findViewById(R.id.bt_destaques).isEnabled();
			}
		});
	}

	/**
	 * "Sair" in the drawer asks first; confirmed, the server's session ends, the credentials are
	 * cleared, the player service is stopped and the welcome screen opens.
	 */
	@Test
	public void logoutFromTheDrawer() throws Exception {
		returningUser(EMAIL, "segredo4", "Davi");
		startApp();
		waitForScreen(HomeFragment.class);
		click(activity.getString(R.string.label_continuar_navegando));
		int sessions = server.describeUser(EMAIL).path("sessions").asInt();

		openDrawer();
		click(findView(R.id.ll_sair));
		assertNotNull(findText(activity.getString(R.string.dialog_message_sair)));
		click(findView(R.id.bt_confirm_dialog_ok));
		waitForScreen(WelcomeFragment.class);

		assertEquals(sessions - 1, server.describeUser(EMAIL).path("sessions").asInt());
		assertFalse(UserTools.hasCredentials(activity));
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertTrue(stopped.getComponent().getClassName().startsWith(PlayerService.class.getName()));
	}
}
