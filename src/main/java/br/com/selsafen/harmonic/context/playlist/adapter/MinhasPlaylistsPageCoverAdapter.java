/*
 * Supplies a three-page ViewPager with left, cover and right fragments. Each page is built on its
 * first request, given the parent page fragment, and kept in a field, so later getItem calls and
 * the getters return that same instance. Creating a page also commits a back-stack entry named by
 * the fragment's UUID. Destroying a page first commits a removal of that fragment and then runs
 * the base adapter's own handling. Because getItemPosition reports every page as gone,
 * notifyDataSetChanged makes the pager destroy each page and request it again.
 */
package br.com.selsafen.harmonic.context.playlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageCoverFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageLeftFragment;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageRightFragment;
import br.com.selsafen.infra.mvc.base.BaseFragment;

public class MinhasPlaylistsPageCoverAdapter extends FragmentStatePagerAdapter{

	/**
	 * The same manager the base adapter receives; used only for the extra transactions in
	 * addToBackstack and removeFromToBackstack.
	 */
	private FragmentManager fragmentManager;
	
	private MinhasPlaylistsPageFragment parentBaseFragment;
	
    private MinhasPlaylistsPageCoverFragment minhasPlaylistsPageCoverFragment;
	
	private MinhasPlaylistsPageLeftFragment minhasPlaylistsPageLeftFragment;
	
	private MinhasPlaylistsPageRightFragment minhasPlaylistsPageRightFragment;
	
	public MinhasPlaylistsPageCoverAdapter(FragmentManager fm, MinhasPlaylistsPageFragment parentBaseFragment) {
		super(fm);
		this.fragmentManager = fm;
 		this.parentBaseFragment = parentBaseFragment;
	}
	
	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		// Position 0 maps to the left page, 1 to the cover and 2 to the right page; any other
		// position falls through and returns null, but getCount keeps the pager within 0 to 2.
		switch (position) {
			case 0:
				// The fields are never cleared, so a page that is destroyed and requested again
				// comes back as the same object with no second back-stack entry.
				if (minhasPlaylistsPageLeftFragment == null) {
					minhasPlaylistsPageLeftFragment = new MinhasPlaylistsPageLeftFragment(parentBaseFragment);
					addToBackstack(minhasPlaylistsPageLeftFragment);
				}
				fragment = minhasPlaylistsPageLeftFragment;
				break;
			case 1:
				if (minhasPlaylistsPageCoverFragment == null) {
 					minhasPlaylistsPageCoverFragment = new MinhasPlaylistsPageCoverFragment(parentBaseFragment);
					addToBackstack(minhasPlaylistsPageCoverFragment);
				}
				fragment = minhasPlaylistsPageCoverFragment;
				break;
			case 2:
				if (minhasPlaylistsPageRightFragment == null) {
					minhasPlaylistsPageRightFragment = new MinhasPlaylistsPageRightFragment(parentBaseFragment);
					addToBackstack(minhasPlaylistsPageRightFragment);
				}
				fragment = minhasPlaylistsPageRightFragment;
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Fixed count matching the three cases in getItem.
		return 3;
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The removal is committed as its own transaction before the base class runs; commit only
        // schedules it, so it executes later on the main thread.
        removeFromToBackstack((Fragment) object);
		super.destroyItem(container, position, object);
    }
	
	@Override
 	public int getItemPosition(Object object) {
    	// POSITION_NONE for every object makes notifyDataSetChanged tear down all pages and
    	// rebuild them through getItem, which hands back the cached instances.
    	return POSITION_NONE;
    }

	private void addToBackstack(BaseFragment fragment) {
		FragmentTransaction trans = fragmentManager.beginTransaction();
        // The entry's name is the fragment's UUID, and the transaction holds no other operation.
        trans.addToBackStack(fragment.getUuid());
        trans.commit();
    }

	private void removeFromToBackstack(Fragment fragment) {
		FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.remove(fragment);
        trans.commit();
    }

	public MinhasPlaylistsPageFragment getParentBaseFragment() {
		return parentBaseFragment;
	}

	/**
	 * Each getter returns null until getItem has been asked for that page's position.
	 */
	public MinhasPlaylistsPageCoverFragment getMinhasPlaylistsPageCoverFragment() {
		return minhasPlaylistsPageCoverFragment;
	}

	public MinhasPlaylistsPageLeftFragment getMinhasPlaylistsPageLeftFragment() {
		return minhasPlaylistsPageLeftFragment;
	}

	public MinhasPlaylistsPageRightFragment getMinhasPlaylistsPageRightFragment() {
		return minhasPlaylistsPageRightFragment;
	}

	
}
