/*
 * Checks that when the server's configured downtime window covers the current moment, the login
 * button shows the maintenance title and message, and the welcome screen stays on top.
 */
package br.com.selsafen.harmonic.context.versioncontrol;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;

import org.junit.Test;

public class DowntimeTest extends AppTestSupport {

	/**
	 * While the configured downtime window covers now, "Entrar" shows the maintenance notice
	 * instead of the login screen.
	 */
	@Test
	public void downtimeNoticeInsteadOfLogin() throws Exception {
		// The window bounds are in epoch seconds, so milliseconds are divided by 1000. For
		// example, now = 1000000 gives a start of 996400 and an end of 1003600, one hour either
		// side.
		long now = System.currentTimeMillis() / 1000;
		server.setConfiguration("gvtmusic.downtime.startdate", String.valueOf(now - 3600));
		server.setConfiguration("gvtmusic.downtime.enddate", String.valueOf(now + 3600));
		startApp();
		waitForScreen(WelcomeFragment.class);

		click(findView(R.id.bt_welcome_login));
		waitForText(activity.getString(R.string.downtime_title));
		assertNotNull(findText(activity.getString(R.string.downtime_message)));
		// The notice does not replace the welcome screen: it remains the top fragment.
		assertTrue(topFragment() instanceof WelcomeFragment);
	}
}
