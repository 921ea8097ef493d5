/*
 * Drives the action bar while search is shown. It inflates the search menu, animates the drawer
 * icon to an arrow and opens the SearchView already expanded with a hint. putText sets the query
 * text without firing the external query listener. Closing the view or pressing home records an
 * analytics event, runs the activity's back handling and hides the keyboard.
 */
package br.com.selsafen.harmonic.context.search.actionbar.strategy;

import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.actionbar.strategy.AbstractActionbarStrategy;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.util.KeyboardManager;

/**
 * Estrategia do ActionBar para a busca
 */
public class SearchActionbarStrategy extends AbstractActionbarStrategy {

	/**
	 * Null until onCreateOptionsMenu runs, which is why the other methods check it before use.
	 */
	private SearchView mSearchView;
	private String query;
	private SearchView.OnQueryTextListener mOnQueryTextListener;

	public SearchActionbarStrategy(BootstrapActivity activity) {
		super(activity);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		activity.getMenuInflater().inflate(R.menu.actionbar_search_menu, menu);

		activity.animateDrawerToArrow();

		final MenuItem menuItem = menu.findItem(R.id.action_search);

		mSearchView = (SearchView) menuItem.getActionView();
		mSearchView.setQueryHint(activity.getString(R.string.search_hint));
		// Attaches whichever listener is stored at this moment; this is null if
		// setOnQueryTextListener has not been called yet.
		mSearchView.setOnQueryTextListener(mOnQueryTextListener);
		((SearchView) menuItem.getActionView()).setIconified(false);

		mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {

			@Override
			public boolean onClose() {
				// closeSearch returns false, which lets the SearchView carry on with its default
				// close behaviour.
				return closeSearch();
			}
		});

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				closeSearch();
				return true;
			default:

				return false;
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public void putText(String query) {
		// The listener is detached while the text is set so that the programmatic setQuery does
		// not reach it, and it is reattached afterwards.
		if (mSearchView != null)
			mSearchView.setOnQueryTextListener(null);
		this.query = query;
		setQueryText(query);
		if (mSearchView != null)
			mSearchView.setOnQueryTextListener(mOnQueryTextListener);
	}

	private void setQueryText(String query) {

		if (mSearchView != null && query != null)
			mSearchView.setQuery(query, false);
	}

	/**
	 * The listener is always stored, and it is attached to the search view when the menu is
	 * created.
	 */
	public void setOnQueryTextListener(SearchView.OnQueryTextListener onQueryTextListener) {
		mOnQueryTextListener = onQueryTextListener;
		if (mSearchView != null) {
			mSearchView.setOnQueryTextListener(mOnQueryTextListener);
		}
	}

	private void closeSearchView() {
		if (mSearchView != null) {
			if (mSearchView.getQuery().length() > 0) {
				mSearchView.setQuery("", false);
			}
			mSearchView.setIconified(true);
		}
	}

	private boolean closeSearch() {

		GoogleAnalyticsTracker.trackAnalyticsAction("FilteredSearchFragment", "Search", "clickClose", null);
		activity.onBackPressed();
		KeyboardManager.hideSoftKeyboard(activity);
		return false;
	}
}
