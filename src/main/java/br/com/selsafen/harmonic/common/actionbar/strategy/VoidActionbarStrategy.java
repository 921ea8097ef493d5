/*
 * Fallback action bar strategy: it shows no menu, returns false for back so the caller handles it,
 * and handles only the drawer toggle and home button, as DefaultActionbarStrategy does.
 */
package br.com.selsafen.harmonic.common.actionbar.strategy;

import android.view.Menu;
import android.view.MenuItem;

import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;

public class VoidActionbarStrategy extends AbstractActionbarStrategy {

	public VoidActionbarStrategy(BootstrapActivity activity) {
		super(activity);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		if (this.activity.getDrawerToggle().onOptionsItemSelected(item)) {
		} else {

			switch (item.getItemId()) {
			case android.R.id.home:
				if (NavigationDrawerFragment.isInitialized()) {
					this.activity.toggleDrawer();
				}
				break;
			default:
				result = false;
				break;
			}
		}
		return result;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
