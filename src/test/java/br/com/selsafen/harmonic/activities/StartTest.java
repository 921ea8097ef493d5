/*
 * Checks the app's first launch against the loopback server. It starts the app and waits for the
 * welcome screen, then checks the singletons the application sets up. The player services may come
 * up later, so they are polled rather than asserted. Last it checks what version control left
 * behind.
 */
package br.com.selsafen.harmonic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.rest.RestConnectionProperties;
import br.com.selsafen.business.bo.versioncontrol.service.VersionControlService;
import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.notification.NotificationWidgetCenter;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;
import br.com.selsafen.harmonic.main.PlayerServiceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

public class StartTest extends AppTestSupport {

	/**
	 * First start: the application sets itself up (database, image loader, player services bound),
	 * version control runs against the server and points the REST root at it, and the welcome
	 * screen opens, without the action bar.
	 */
	@Test
	public void firstStartRunsVersionControlAndOpensWelcome() throws Exception {
		startApp();

		waitForScreen(WelcomeFragment.class);
		assertNotNull(findText(activity.getString(R.string.label_entrar)));
		assertFalse(activity.getSupportActionBar().isShowing());
		assertNotNull(DatabaseManager.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		// The player services come up asynchronously, so waitUntil polls this condition instead of
		// asserting it at once.
		waitUntil("the player services", new Condition() {
			@Override
			public boolean holds() {
				try {
					return NotificationWidgetCenter.isInitialized() && PlayerServiceManager.getInstance().getPlayerService() != null;
				} catch (RuntimeException notYetBound) {
					// A RuntimeException from either check counts as not ready yet, and the
					// condition is tried again.
					return false;
				}
			}
		});
		// A non-null install key shows that version control ran against the server.
		assertNotNull(VersionControlService.getInstance().getInstallKey());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/api/v1", RestConnectionProperties.getRestRootUrl());
	}
}
