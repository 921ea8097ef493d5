package br.com.selsafen.harmonic.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.selsafen.harmonic.AppTestSupport;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.radio.fragment.RadioFragment;
import br.com.selsafen.harmonic.context.search.fragment.FilteredSearchFragment;

import org.junit.Test;

public class ActionBarAndBackKeyTest extends AppTestSupport {

	/**
	 * Home's action bar: search opens the search screen (back returns)
	 * and the home button opens the drawer, which back closes. Back from another menu screen goes
	 * home, and back on home leaves the app.
	 */
	@Test
	public void actionBarAndBackKeyFollowTheScreens() throws Exception {
		returningUser("gil@example.com", "segredo7", "Gil");
		startApp();
		waitForScreen(HomeFragment.class);
		click(activity.getString(R.string.label_continuar_navegando));
		assertTrue(activity.getSupportActionBar().isShowing());

		click(findView(android.support.v7.appcompat.R.id.search_button));
		waitForScreen(FilteredSearchFragment.class);
		pressBack();
		waitForScreen(HomeFragment.class);

		openDrawer();
		pressBack();
		waitForDrawer(false);
		assertTrue(topFragment() instanceof HomeFragment);

		openDrawer();
		click(findView(R.id.bt_radios));
		waitForScreen(RadioFragment.class);
		waitForDrawer(false);
		pressBack();
		waitForScreen(HomeFragment.class);

		assertFalse(activity.isFinishing());
		pressBack();
		assertTrue(activity.isFinishing());
	}
}
