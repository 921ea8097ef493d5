package br.com.selsafen.harmonic.context.versioncontrol;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;

import java.util.Date;

import org.junit.Test;

public class VersionControlTest extends AppTestSupport {

	/** The manifest's versionName, the version the app reports in production. */
	private static final String APP_VERSION = "1.0";

	private static final long DAY = 24L * 3600 * 1000;

	/**
	 * A version that expires in a few days is offered an update (OK, not back, goes on); once
	 * expired (the next day's check) it is blocked: OK closes the app.
	 */
	@Test
	public void expiringVersionIsWarnedAndExpiredVersionClosesTheApp() throws Exception {
		server.setVersionExpiration(APP_VERSION, new Date(System.currentTimeMillis() + 3 * DAY), "Atualize o app");
		startApp();

		waitForText(activity.getString(R.string.version_control_new_version_available_dialog_title));
		pressBack();
		assertNotNull(findText("Atualize o app"));
		click("OK");
		waitForScreen(WelcomeFragment.class);

		server.setVersionExpiration(APP_VERSION, new Date(System.currentTimeMillis() - 3 * DAY), "Versão sem suporte");
		setting("VERSION_CONTROL_LAST_EXECUTION", 0L);
		restartActivity();

		waitForText(activity.getString(R.string.version_control_expired_version_dialog_title));
		click("OK");
		assertTrue(activity.isFinishing());
	}
}
