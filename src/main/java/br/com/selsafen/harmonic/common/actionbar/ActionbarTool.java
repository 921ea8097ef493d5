/*
 * Holds the app's current action bar strategy in a lazily created singleton and forwards
 * BootstrapActivity's menu and back events to it. setStrategy builds a new strategy through
 * ActionbarStrategyFactory only when the class changes, and the menu callbacks fall back to
 * VoidActionbarStrategy when none is set. dispose drops both the strategy and the instance.
 */
package br.com.selsafen.harmonic.common.actionbar;

import android.view.Menu;
import android.view.MenuItem;

import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.actionbar.strategy.AbstractActionbarStrategy;
import br.com.selsafen.harmonic.common.actionbar.strategy.VoidActionbarStrategy;
import br.com.selsafen.harmonic.common.actionbar.strategy.factory.ActionbarStrategyFactory;

public class ActionbarTool {

	private static ActionbarTool instance;

	private AbstractActionbarStrategy strategy;

	private ActionbarTool() {
	}

	public static ActionbarTool getInstance() {
		if (instance == null) {
			instance = new ActionbarTool();
		}
		return instance;
	}

	public <T extends AbstractActionbarStrategy> void setStrategy(
			Class<T> strategyClass, BootstrapActivity activity) {
		if ((activity != null) && !activity.isFinishing()) {

			// If the class matches the current strategy, the action bar is only shown again and
			// the menu is kept. Otherwise the new strategy is built with the activity as its only
			// constructor argument, and the menu is rebuilt.
			if (strategyClass.isInstance(this.strategy)) {

				activity.showActionBar();

			} else {
				ActionbarStrategyFactory<T> factory = new ActionbarStrategyFactory<T>();
				factory.setStrategyParameterTypes(BootstrapActivity.class);
				factory.setStategyParameters(activity);

				this.strategy = factory.createStrategy(strategyClass);

				activity.invalidateOptionsMenu();
			}
		}
	}

	public boolean onCreateOptionsMenu(BootstrapActivity activity, Menu menu) {
		if (this.strategy == null) {
			this.setStrategy(VoidActionbarStrategy.class, activity);
		}
		// The strategy is still null if the activity was finishing, because setStrategy then does
		// nothing, or if the factory returned null.
		if (this.strategy == null) {
			return false;
		}
		return this.strategy.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(BootstrapActivity activity,
			MenuItem item) {
		if (this.strategy == null) {
			this.setStrategy(VoidActionbarStrategy.class, activity);
		}

		if (this.strategy == null) {
			return false;
		}
		return this.strategy.onOptionsItemSelected(item);
	}

	public boolean onBackPressed(BootstrapActivity activity) {
		if (this.strategy == null) {
			this.strategy = new VoidActionbarStrategy(activity);
		}
		return this.strategy.onBackPressed();
	}

	public AbstractActionbarStrategy getStrategy() {
		return strategy;
	}

	public static void dispose() {
		if (instance != null) {
			instance.strategy = null;
		}
		instance = null;
	}
}
