/*
 * Logs in a user with no subscription set, waits for the trial-end dialog on home and dismisses
 * it.
 */
package br.com.selsafen.harmonic.context.intervention;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;

import org.junit.Test;

public class InterventionTest extends AppTestSupport {

	/** An unpaid user (the server's default) is told on home that the trial has ended. */
	@Test
	public void unpaidUserSeesTrialEndOnHome() throws Exception {
		returningUser("edu@example.com", "segredo5", "Edu");
		startApp();

		waitForScreen(HomeFragment.class);
		waitForText(activity.getString(R.string.label_fim_trial_titulo));
		click(activity.getString(R.string.label_continuar_navegando));
		assertNull(findText(activity.getString(R.string.label_fim_trial_titulo)));
		// Closing the dialog must not navigate away: home stays the top fragment.
		assertTrue(topFragment() instanceof HomeFragment);
	}
}
