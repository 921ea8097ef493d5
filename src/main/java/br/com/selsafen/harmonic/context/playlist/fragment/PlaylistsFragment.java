/*
 * Hosts the playlists screen: a view pager with action bar tabs, both reached through
 * PlaylistsViewHelper. The first load posts the "playlistsHomeLoaded" key to its single observer
 * processor. A reload rebuilds the helper, runs the processors again, and after 100 ms moves the
 * pager to the tab stored in PlaylistUtil. Selecting or reselecting a tab moves the pager to the
 * same index, and observable notifications are ignored.
 */
package br.com.selsafen.harmonic.context.playlist.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.sidebar.MenuItemEnum;
import br.com.selsafen.harmonic.context.playlist.helper.EditorialPlaylistsViewHelper;
import br.com.selsafen.harmonic.context.playlist.helper.MinhasPlaylistsViewHelper;
import br.com.selsafen.harmonic.context.playlist.helper.PlaylistsViewHelper;
import br.com.selsafen.harmonic.context.playlist.model.PlaylistsModel;
import br.com.selsafen.harmonic.context.playlist.processor.observer.PlaylistsObserverHomeLoadedProcessor;
import br.com.selsafen.harmonic.context.playlist.util.PlaylistUtil;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.context.playlist.model.PlaylistsModel")
public class PlaylistsFragment extends BaseFragmentSmartphone implements ActionBar.TabListener {

	/**
	 * Holds only PlaylistsObserverHomeLoadedProcessor, which executeFirstLoad adds.
	 */
	private List<IMatchProcessor> observerProcessorList = new ArrayList<IMatchProcessor>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = inflater.inflate(R.layout.fragment_playlists, container, false);
		
		return rootLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivityHoldingMe.getSupportActionBar().setTitle(R.string.playlists_title);
		
		// Runs on every resume; the view helper decides whether tabs are added.
		addTabsIfNeeded();
	}
	
	@Override
	public void initializeView() {
		super.initializeView();
		viewHelper = new PlaylistsViewHelper(this);
		// Marks the MINHAS_PLAYLISTS entry as selected in the navigation drawer.
		NavigationDrawerFragment.setItemMenuSelected(MenuItemEnum.MINHAS_PLAYLISTS);
	}
	
	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		observerProcessorList.add(new PlaylistsObserverHomeLoadedProcessor(this));
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Posted, so the processor runs on the handler after executeFirstLoad returns, not
				// inline.
				new MatchProcessor("playlistsHomeLoaded", observerProcessorList).process();
			}
		});
		
		// Reset the stored scroll positions so the lists start at the top
		EditorialPlaylistsViewHelper.resetLastScrollTop();
		MinhasPlaylistsViewHelper.resetLastScrollTop();
	}

    @Override
    public void reloadView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The helper is replaced inside the posted runnable. The delayed tab restore below
                // calls getViewHelper right away, so it gets the existing helper, or a new one if
                // none exists.
                viewHelper = new PlaylistsViewHelper(PlaylistsFragment.this);
                new MatchProcessor("playlistsHomeLoaded", observerProcessorList).processAll();
            }
        });

        // Restore the current tab after a short delay
        getViewHelper().getFragmentsViewPager().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tab index comes from PlaylistUtil; EditorialPlaylistsPageFragment sets it to
                // 1 on its first load.
                getViewHelper().getFragmentsViewPager().setCurrentItem(PlaylistUtil.getInstance().getCurrentTab());
            }
        }, 100);
    }

	@Override
	public void update(Observable observable, Object data) {
	}

	public void addTabsIfNeeded() {
		getViewHelper().addTabsIfNeeded();
	}
	
	public PlaylistsModel getModel() {
		return (PlaylistsModel) getFragmentModel();
	}
	
	/**
	 * @return the viewHelper
	 */
	@Override
	public PlaylistsViewHelper getViewHelper() {
		if (viewHelper == null) {
        	viewHelper = new PlaylistsViewHelper(this);
        }
        
        return (PlaylistsViewHelper) viewHelper;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// A tab's position is used directly as the pager page index.
		getViewHelper().getFragmentsViewPager().setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Same as selection, so reselecting a tab also brings the pager back to that page.
		getViewHelper().getFragmentsViewPager().setCurrentItem(tab.getPosition());
	}
}
