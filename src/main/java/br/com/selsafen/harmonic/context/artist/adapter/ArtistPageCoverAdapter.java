/*
 * Pager adapter with two artist pages. Position 0 is a cover fragment and position 1 is a right
 * fragment, each built around the parent ArtistPageFragment. Each created page adds a back stack
 * entry named by its uuid. Destroying a page removes the fragment and pops that entry inclusively.
 * getItemPosition returns POSITION_NONE, so a data-set change rebuilds every page.
 */
package br.com.selsafen.harmonic.context.artist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageCoverFragment;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageRightFragment;
import br.com.selsafen.infra.mvc.base.BaseFragment;

public class ArtistPageCoverAdapter extends FragmentStatePagerAdapter {

	private FragmentManager fragmentManager;
	private ArtistPageFragment parentBaseFragment;

	private ArtistPageCoverFragment artistPageCoverFragment;
	private ArtistPageRightFragment artistPageRightFragment;

	public ArtistPageCoverAdapter(FragmentManager fm, ArtistPageFragment parentBaseFragment) {
		super(fm);
		this.fragmentManager = fm;
		this.parentBaseFragment = parentBaseFragment;
	}

	@Override
	public Fragment getItem(int position) {

		// Positions outside 0 and 1 fall through and return null; getCount keeps requests to those
		// two.
		Fragment fragment = null;

		switch (position) {
		case 0:
			// The field holds the latest instance, replacing any earlier one when the page is
			// recreated.
			artistPageCoverFragment = new ArtistPageCoverFragment(parentBaseFragment);
			addToBackstack(artistPageCoverFragment);
			fragment = artistPageCoverFragment;
			break;
		case 1:
			artistPageRightFragment = new ArtistPageRightFragment(parentBaseFragment);
			addToBackstack(artistPageRightFragment);
			fragment = artistPageRightFragment;
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		removeFromToBackstack((Fragment) object);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every item as gone, so after notifyDataSetChanged the pager destroys
		// each page and calls getItem again.
		return PagerAdapter.POSITION_NONE;
	}

	private void addToBackstack(BaseFragment fragment) {
		FragmentTransaction trans = fragmentManager.beginTransaction();
		// The transaction carries no fragment operation, only a back stack entry named by the
		// uuid, which removeFromToBackstack later pops by that name.
		trans.addToBackStack(fragment.getUuid());
		trans.commit();
	}

	private void removeFromToBackstack(Fragment fragment) {
		FragmentTransaction trans = fragmentManager.beginTransaction();
		trans.remove(fragment);
		trans.commit();
		if (fragment instanceof BaseFragment) {
			// The inclusive flag pops the named entry together with every entry above it. A
			// fragment that is not a BaseFragment is only removed.
			fragmentManager.popBackStack(((BaseFragment) fragment).getUuid(),
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	/**
	 * Returns null until position 1 has been created, and afterwards the most recently created
	 * instance.
	 */
	public ArtistPageRightFragment getArtistPageRightFragment() {
		return artistPageRightFragment;
	}

}
