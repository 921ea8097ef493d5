/*
 * Hosts the search tab fragments and owns the shared SearchModel they read. Tabs register into
 * innerFragmentMap, and the fan-out methods executeInnerCommands, clearInnerAdapters,
 * hideTextViews and verifyContent iterate that map. Events, whether posted here as
 * SEARCH_TABS_LOADED or received in update, are run on handler through the two observer processors
 * added in executeFirstLoad. Lifecycle callbacks switch the activity's drawer mode on at attach
 * and resume and off at pause and detach, and allow tab listeners only between resume and pause.
 */
package br.com.selsafen.harmonic.context.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.common.util.Zilean;
import br.com.selsafen.harmonic.context.search.actionbar.strategy.SearchActionbarStrategy;
import br.com.selsafen.harmonic.context.search.helper.FilteredSearchViewHelper;
import br.com.selsafen.harmonic.context.search.model.SearchModel;
import br.com.selsafen.harmonic.context.search.processor.observer.FiltredSearchObserverProcessor;
import br.com.selsafen.harmonic.context.search.processor.observer.SearchTextObserverProcessor;
import br.com.selsafen.harmonic.context.search.tool.SearchTool;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.search.model.SearchModel")
public class FilteredSearchFragment extends BaseFragmentSmartphone {

	public static final String SEARCH_TABS_LOADED = "searchTabsLoaded";
	private SearchTool searchTool;
	private List<IMatchProcessor> observerProcessorList = new ArrayList<IMatchProcessor>();
	/**
	 * Keyed by the tab's simple class name, so at most one tab per class is held; registering a
	 * second instance of SearchAlbunsFragment replaces the first.
	 */
	private HashMap<String, BaseFragmentSearch> innerFragmentMap = new HashMap<String, BaseFragmentSearch>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivityHoldingMe.toggleDrawerMode(true);
	}

	@Override
	public void onDetach() {
		mActivityHoldingMe.toggleDrawerMode(false);
		super.onDetach();
		getModel().clearAllLists();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_search, container, false);
		return rootLayout;
	}

	@Override
	public void initializeView() {
		searchTool = new SearchTool(getModel());
		viewHelper = new FilteredSearchViewHelper(this);
		setActionbarStrategy(SearchActionbarStrategy.class);
	}

	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		observerProcessorList.add(new FiltredSearchObserverProcessor(this));
		observerProcessorList.add(new SearchTextObserverProcessor(this));
		// SEARCH_TABS_LOADED is posted, so the processors run on a later pass of handler's queue
		// and not inside executeFirstLoad.
		handler.post(new Runnable() {
			@Override
			public void run() {
				new MatchProcessor(SEARCH_TABS_LOADED, observerProcessorList).process();
			}
		});
	}

	public void executeInnerCommands() {
		// Scheduled searches are removed before any tab is cleared or searched.
		searchTool.removeScheduledSearchs();

		// When Zilean.queryMatch accepts the current text every tab is emptied; otherwise each
		// registered tab restarts its search at offset 0.
		if (Zilean.queryMatch(getModel().getSearchText())) {
			clearInnerAdapters();
		} else {
			for (BaseFragmentSearch fr : getFragmentList()) {
				if (fr != null) {
					fr.executeSearch(0);
				}
			}
		}
	}

	public void clearInnerAdapters() {
		for (BaseFragmentSearch fr : getFragmentList()) {
			if (fr != null) {
				fr.clearListNotifyAdapter();
			}
		}
	}

	public void hideTextViews() {
		for (BaseFragmentSearch fr : getFragmentList()) {
			if (fr != null && fr.getTextView() != null) {
				fr.getTextView().setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void reloadView() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The view helper is rebuilt inside the posted runnable, before SEARCH_TABS_LOADED
				// is run again through the same processors.
				viewHelper = new FilteredSearchViewHelper(FilteredSearchFragment.this);
				new MatchProcessor(SEARCH_TABS_LOADED, observerProcessorList).process();
			}
		});
	}

	@Override
	public void update(java.util.Observable observable, Object data) {
		if (super.canUpdate(data)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					new MatchProcessor(data, observerProcessorList).process();
				}
			});
		}
	}

	public SearchModel getModel() {
		return (SearchModel) getFragmentModel();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tab listeners are allowed again before setListeners is called; onPause withdraws that
		// permission.
		getViewHelper().setCanSetTabListeners(true);
		mActivityHoldingMe.toggleDrawerMode(true);
		getViewHelper().setListeners();
	}

	@Override
	public void onPause() {
		super.onPause();
		getViewHelper().setCanSetTabListeners(false);
		((BootstrapActivity) getActivity()).toggleDrawerMode(false);
		KeyboardManager.hideSoftKeyboard(getActivity());
		// Runs last so the model's hasContent reflects the tabs as they stand when the screen is
		// left.
		verifyContent();
	}

	public void reloadTabsConfiguration() {
		// The page is read now, before the post, so the runnable restores the page held in the
		// model at call time even if it changes before the view pager runs it.
		final int page = getModel().getCurrentPage();
		getViewHelper().getFragmentsViewPager().post(new Runnable() {
			@Override
			public void run() {
				getViewHelper().setListeners();
				setCurrentPage(page);
				showKeyboardIfNeeded();

			}
		});
	}

	private void showKeyboardIfNeeded() {
		if (getModel().hasContent()) {
			KeyboardManager.hideSoftKeyboard(getActivity());
		} else {
			KeyboardManager.toggleSoftKeyboard(getActivity());
		}

	}

	private void verifyContent() {
		// The flag is only updated while the page adapter exists. It becomes true if any
		// registered tab's model has content; for example, albums with results and every other tab
		// empty still gives true.
		if (getViewHelper().getFragmentsPageAdapter() != null) {

			boolean hasContent = false;

			for (BaseFragmentSearch fr : getFragmentList()) {
				if (fr != null && fr.getModel().hasContent()) {
					hasContent = true;
				}
			}

			getModel().setHasContent(hasContent);
		}

	}

	private void setCurrentPage(final int page) {
		getViewHelper().getFragmentsViewPager().setCurrentItem(page, true);
		getViewHelper().setCurrentTab(page);
	}

	@Override
	public FilteredSearchViewHelper getViewHelper() {
		// Created on demand, so callers such as onResume get a helper even when none has been set
		// yet.
		if (viewHelper == null) {
			viewHelper = new FilteredSearchViewHelper(this);
		}

		return (FilteredSearchViewHelper) viewHelper;
	}

	public SearchTool getSearchTool() {
		return searchTool;
	}

	public Collection<BaseFragmentSearch> getFragmentList() {
		// Returns the map's live values view, in no set order, so each register or unregister is
		// seen by the next iteration.
		return innerFragmentMap.values();
	}

	public void registerInnerFragment(BaseFragmentSearch fragmentSearch) {
		if (fragmentSearch != null) {
			innerFragmentMap.put(fragmentSearch.getClass().getSimpleName(), fragmentSearch);
		}
	}

	public void unregisterInnerFragment(BaseFragmentSearch fragmentSearch) {
		if (fragmentSearch != null) {
			String key = fragmentSearch.getClass().getSimpleName();
			// only remove the entry if it still belongs to this instance
			if (innerFragmentMap.get(key) == fragmentSearch) {
				innerFragmentMap.remove(key);
			}
		}
	}
}
