/*
 * Checks that a returning user whose tutorial flag is false lands on the tutorial, that its "Ver
 * depois" label leads home, and that the next launch goes straight home.
 */
package br.com.selsafen.harmonic.context.tutorial;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.tutorial.fragment.TutorialFragment;

import org.junit.Test;

public class TutorialTest extends AppTestSupport {

	/** The tutorial opens on the first access only; "Ver depois" goes to home. */
	@Test
	public void tutorialOnFirstAccessOnly() throws Exception {
		returningUser("duda@example.com", "segredo4", "Duda");
		// The flag is set before startApp so that this launch counts as a first access.
		setting("HAVE_ACCESSED_TUTORIAL", Boolean.FALSE);
		startApp();

		waitForScreen(TutorialFragment.class);
		click(activity.getString(R.string.label_ver_depois));
		waitForScreen(HomeFragment.class);

		// The second launch must reach home with no tutorial, so skipping it has to be remembered
		// across the restart.
		restartActivity();
		waitForScreen(HomeFragment.class);
	}
}
