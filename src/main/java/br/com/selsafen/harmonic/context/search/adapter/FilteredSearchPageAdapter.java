/*
 * Supplies the search result tabs to a view pager. When the user is online and connected there are
 * six tabs: all, songs, videos, albums, artists and playlists. Otherwise there are four: all,
 * songs, albums and playlists. Each tab fragment is created once and cached in its field, so later
 * requests for that tab return the same instance. The online state is read only in the
 * constructor, so the tab layout stays fixed for the adapter's lifetime.
 */
package br.com.selsafen.harmonic.context.search.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;
import br.com.selsafen.harmonic.context.search.fragment.SearchAlbunsFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchAllFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchArtistFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchMusicFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchPlaylistsFragment;
import br.com.selsafen.harmonic.context.search.fragment.SearchVideoFragment;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.util.Validator;

public class FilteredSearchPageAdapter extends FragmentStatePagerAdapter {

	/**
	 * These counts match the cases in the resolve methods; any position past them gets null from
	 * getItem and a null title.
	 */
	private final int ONLINE_TABS_COUNT = 6;
	private final int OFFLINE_TABS_COUNT = 4;
	private BaseFragmentSearch musicsFragment;
	private BaseFragmentSearch allFragment;
	private BaseFragmentSearch videosFragment;
	private BaseFragmentSearch albunsFragment;
	private BaseFragmentSearch artistFragment;
	private BaseFragmentSearch playlistsFragment;
	private FragmentManager fragmentManager;
	/**
	 * Starts true and is set to false in the constructor if either the user check or the
	 * connectivity check fails.
	 */
	private boolean isOnline = true;

	public FilteredSearchPageAdapter(FragmentManager fm) {
		super(fm);
		Validator.notNull(fm, "FragmentManager");
		// Kept so that addToBackstack and removeFromToBackstack can open their own transactions.
		fragmentManager = fm;

		// For example, a user marked online but without a network connection still gets the
		// four-tab layout.
		if (!UserTools.isUserOnline(AndroidAdapter.getContext()) || !ConnectivityUtil.isConnected(AndroidAdapter.getContext()))
			isOnline = false;

	}

	@Override
	public Fragment getItem(int position) {
		if (!isOnline)
			return resolveOfflineGetItem(position);
		else
			return resolveOnlineGetItem(position);
	}

	/**
	 * Resolve o getItem para usuários Online
	 */
	private Fragment resolveOnlineGetItem(int position) {
		// A new bundle is built on every call, and it goes unused when the cached fragment is
		// returned.
		final Bundle bundle = BaseFragmentSmartphone.getBindMiniPlayerBundle(false);
		BaseFragmentSearch fragment = null;
		switch (position) {
			case 0:
				// destroyItem does not reset this field, so a later request for this position
				// reuses the same instance.
				if (allFragment == null) {
					allFragment = new SearchAllFragment();
					allFragment.setArguments(bundle);
					// Each newly created fragment also pushes a back-stack entry that holds no
					// operations and is named after the fragment's simple class name, for example
					// "SearchAllFragment".
					addToBackstack(allFragment);
				}
				fragment = allFragment;
				break;
			case 1:
				if (musicsFragment == null) {
					musicsFragment = new SearchMusicFragment();
					musicsFragment.setArguments(bundle);
					addToBackstack(musicsFragment);
				}
				fragment = musicsFragment;
				break;
			case 2:
				if (videosFragment == null) {
					videosFragment = new SearchVideoFragment();
					videosFragment.setArguments(bundle);
					addToBackstack(videosFragment);
				}
				fragment = videosFragment;
				break;
			case 3:
				if (albunsFragment == null) {
					albunsFragment = new SearchAlbunsFragment();
					albunsFragment.setArguments(bundle);
					addToBackstack(albunsFragment);
				}
				fragment = albunsFragment;
				break;
			case 4:
				if (artistFragment == null) {
					artistFragment = new SearchArtistFragment();
					artistFragment.setArguments(bundle);
					addToBackstack(artistFragment);
				}
				fragment = artistFragment;
				break;
			case 5:
				if (playlistsFragment == null) {
					playlistsFragment = new SearchPlaylistsFragment();
					playlistsFragment.setArguments(bundle);
					addToBackstack(playlistsFragment);
				}
				fragment = playlistsFragment;
				break;
		}
		return fragment;
	}

	/**
	 * Resolve o getItem para usuários Offline
	 */
	private Fragment resolveOfflineGetItem(int position) {
		final Bundle bundle = BaseFragmentSmartphone.getBindMiniPlayerBundle(false);

		BaseFragmentSearch fragment = null;
		// Offline positions leave out videos and artists: 0 is all, 1 songs, 2 albums and 3
		// playlists, using the same cached fields as the online layout.
		switch (position) {
			case 0:
				if (allFragment == null) {
					allFragment = new SearchAllFragment();
					allFragment.setArguments(bundle);
					addToBackstack(allFragment);
				}
				fragment = allFragment;
				break;
			case 1:
				if (musicsFragment == null) {
					musicsFragment = new SearchMusicFragment();
					musicsFragment.setArguments(bundle);
					addToBackstack(musicsFragment);
				}
				fragment = musicsFragment;
				break;
			case 2:
				if (albunsFragment == null) {
					albunsFragment = new SearchAlbunsFragment();
					albunsFragment.setArguments(bundle);
					addToBackstack(albunsFragment);
				}
				fragment = albunsFragment;
				break;
			case 3:
				if (playlistsFragment == null) {
					playlistsFragment = new SearchPlaylistsFragment();
					playlistsFragment.setArguments(bundle);
					addToBackstack(playlistsFragment);
				}
				fragment = playlistsFragment;
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// For example, an offline adapter reports 4, so the pager asks only for positions 0 to 3.
		return !isOnline ? OFFLINE_TABS_COUNT : ONLINE_TABS_COUNT;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager treat every page as gone on
		// notifyDataSetChanged, so it destroys and requests all pages again instead of keeping the
		// current ones.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (!isOnline)
			return resolveOfflineGetPageTitle(position);
		else
			return resolveOnlineGetPageTitle(position);
	}

	/**
	 * Resolve o Title para usuários Online
	 */
	private CharSequence resolveOnlineGetPageTitle(int position) {
		// The titles follow the same order as resolveOnlineGetItem, so each tab shows the name of
		// the fragment at its position.
		String title = null;
		switch (position) {
			case 0:
				title = AndroidAdapter.getContext().getString(R.string.search_title_todos);
				break;
			case 1:
				title = AndroidAdapter.getContext().getString(R.string.search_title_musicas);
				break;
			case 2:
				title = AndroidAdapter.getContext().getString(R.string.search_title_videos);
				break;
			case 3:
				title = AndroidAdapter.getContext().getString(R.string.search_title_albuns);
				break;
			case 4:
				title = AndroidAdapter.getContext().getString(R.string.search_title_artistas);
				break;
			case 5:
				title = AndroidAdapter.getContext().getString(R.string.search_title_playlists);
				break;
		}
		return title;
	}

	/**
	 * Resolve o getTitle para usuários Offline
	 */
	private CharSequence resolveOfflineGetPageTitle(int position) {
		// Mirrors the offline item order: at position 2, for example, the title is albums, not
		// videos.
		String title = null;
		switch (position) {
			case 0:
				title = AndroidAdapter.getContext().getString(R.string.search_title_todos);
				break;
			case 1:
				title = AndroidAdapter.getContext().getString(R.string.search_title_musicas);
				break;
			case 2:
				title = AndroidAdapter.getContext().getString(R.string.search_title_albuns);
				break;
			case 3:
				title = AndroidAdapter.getContext().getString(R.string.search_title_playlists);
				break;
		}
		return title;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The fragment is removed in a separate committed transaction before the state adapter's
		// own destroy logic runs.
		removeFromToBackstack((Fragment) object);
		super.destroyItem(container, position, object);
	}

	private void addToBackstack(BaseFragment fragment) {
		// commit only schedules the transaction; it runs later on the main thread, not inside this
		// call.
		FragmentTransaction trans = fragmentManager.beginTransaction();
		trans.addToBackStack(fragment.getClass().getSimpleName());
		trans.commit();
	}

	private void removeFromToBackstack(Fragment fragment) {
		FragmentTransaction trans = fragmentManager.beginTransaction();
		trans.remove(fragment);
		trans.commit();
	}

}
