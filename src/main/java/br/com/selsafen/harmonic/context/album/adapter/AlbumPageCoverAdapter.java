/*
 * Serves three fixed pager pages (left, cover and right) built for one parent album fragment. Each
 * page is created on first request, cached in a field and exposed through a getter. Creating a
 * page also commits a back-stack transaction named after the fragment's uuid. Destroying a page
 * commits its removal before the superclass runs its own cleanup.
 */
package br.com.selsafen.harmonic.context.album.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.context.album.fragment.AlbumPageCoverFragment;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageFragment;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageLeftFragment;
import br.com.selsafen.harmonic.context.album.fragment.AlbumPageRightFragment;
import br.com.selsafen.infra.mvc.base.BaseFragment;

/**
 * Pager adapter.
 */
public class AlbumPageCoverAdapter extends FragmentStatePagerAdapter {

	private FragmentManager fragmentManager;
	private AlbumPageFragment parentBaseFragment;

	private AlbumPageLeftFragment albumPageLeftFragment;
	private AlbumPageCoverFragment albumPageCoverFragment;
	private AlbumPageRightFragment albumPageRightFragment;

	/**
	 * Constructor.
	 * @param fragmentManager Fragment manager.
	 * @param parentBaseFragment Parent base fragment.
	 */
	public AlbumPageCoverAdapter(final FragmentManager fragmentManager, final AlbumPageFragment parentBaseFragment) {
		super(fragmentManager);

		this.fragmentManager = fragmentManager;
		this.parentBaseFragment = parentBaseFragment;
	}

	/**
	 * Indexes outside 0 to 2 return null; getCount keeps the pager within that range.
	 */
	@Override
	public Fragment getItem(final int index) {

		BaseFragment fragment = null;

		switch (index) {

		case 0:
			// The cached instance is reused on later requests, even after destroyItem has removed
			// it, so a page is only built once per adapter.
			if (albumPageLeftFragment == null) {
				albumPageLeftFragment = new AlbumPageLeftFragment(parentBaseFragment);

				addToBackstack(albumPageLeftFragment);
			}

			fragment = albumPageLeftFragment;
			break;
		case 1:
			if (albumPageCoverFragment == null) {
				albumPageCoverFragment = new AlbumPageCoverFragment(parentBaseFragment);

				addToBackstack(albumPageCoverFragment);
			}

			fragment = albumPageCoverFragment;
			break;

		case 2:
			if (albumPageRightFragment == null) {
				albumPageRightFragment = new AlbumPageRightFragment(parentBaseFragment);

				addToBackstack(albumPageRightFragment);
			}

			fragment = albumPageRightFragment;
			break;
		default:
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// Must stay equal to the number of cases handled in getItem.
		return 3;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {

		Fragment fragment = (Fragment) object;
		// The removal is committed before the superclass handles the same fragment.
		removeFromToBackstack(fragment);

		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(final Object object) {
		// POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so it
		// calls destroyItem and getItem again for each one.
		return POSITION_NONE;
	}

	/**
	 * Add to backstack.
	 * @param fragment Fragment.
	 */
	private void addToBackstack(final BaseFragment fragment) {
		// The transaction carries no fragment operation, only a back-stack entry named by the
		// uuid; commit schedules it rather than running it at once.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.addToBackStack(fragment.getUuid());
		ft.commit();
	}

	/**
	 * Remove from backstack.
	 * @param fragment Fragment.
	 */
	private void removeFromToBackstack(final Fragment fragment) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.remove(fragment);
		ft.commit();
	}

	/**
	 * Get albumPageCoverFragment.
	 * @return the albumPageCoverFragment
	 */
	public AlbumPageCoverFragment getAlbumPageCoverFragment() {
		return albumPageCoverFragment;
	}

	/**
	 * Get albumPageLeftFragment.
	 * @return the albumPageLeftFragment
	 */
	public AlbumPageLeftFragment getAlbumPageLeftFragment() {
		return albumPageLeftFragment;
	}

	/**
	 * Get albumPageRightFragment.
	 * @return the albumPageRightFragment
	 */
	public AlbumPageRightFragment getAlbumPageRightFragment() {
		return albumPageRightFragment;
	}

}
