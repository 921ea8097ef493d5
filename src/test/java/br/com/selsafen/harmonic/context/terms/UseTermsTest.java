package br.com.selsafen.harmonic.context.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.terms.fragment.UseTermsFragment;
import br.com.selsafen.harmonic.context.tutorial.fragment.TutorialFragment;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;

import org.junit.Test;

public class UseTermsTest extends AppTestSupport {

	/**
	 * After the first login the server's use term must be accepted: back does not skip it,
	 * declining logs out, accepting goes on (tutorial) and the server keeps the acceptance.
	 */
	@Test
	public void declineLogsOutAndAcceptGoesOn() throws Exception {
		registerUser("caio@example.com", "segredo3", "Caio");
		int sessions = server.describeUser("caio@example.com").path("sessions").asInt();
		startApp();
		logIn("caio@example.com", "segredo3");
		waitForScreen(UseTermsFragment.class);
		assertTrue(findText(activity.getString(R.string.label_termos_titulo)) != null);

		pressBack();
		waitForScreen(UseTermsFragment.class);
		click(findView(R.id.bt_not_accept));
		waitForScreen(WelcomeFragment.class);
		assertFalse(UserTools.hasCredentials(activity));
		assertEquals(sessions, server.describeUser("caio@example.com").path("sessions").asInt());

		logIn("caio@example.com", "segredo3");
		waitForScreen(UseTermsFragment.class);
		click(findView(R.id.bt_accept));
		waitForScreen(TutorialFragment.class);
		// The acceptance is sent on a worker thread; the tutorial doesn't wait for it.
		waitUntil("the acceptance on the server", new Condition() {
			@Override
			public boolean holds() {
				return "3".equals(server.describeUser("caio@example.com").path("acceptedUseTerm").path("useTermVersion").asText());
			}
		});
	}
}
