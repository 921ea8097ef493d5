/*
 * Base for action bar strategies: building one shows the action bar, turns on the home/up button
 * and syncs the drawer toggle of the given activity, which must not be null. Subclasses answer the
 * menu and back callbacks and return true when they handled the event.
 */
package br.com.selsafen.harmonic.common.actionbar.strategy;

import android.view.Menu;
import android.view.MenuItem;

import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.infra.util.Validator;

public abstract class AbstractActionbarStrategy {

	public AbstractActionbarStrategy(BootstrapActivity activity) {
		Validator.notNull(activity, "activity");

		this.activity = activity;
		this.activity.showActionBar();

		this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.activity.getSupportActionBar().setHomeButtonEnabled(true);

		this.activity.getDrawerToggle().syncState();
	}

	public abstract boolean onCreateOptionsMenu(Menu menu);

	public abstract boolean onOptionsItemSelected(MenuItem item);

	public abstract boolean onBackPressed();

	public BootstrapActivity activity;
}
