/*
 * Supplies a view pager with five welcome pages. getItem builds a page only the first time its
 * position is asked for. It gives the page a bundle of three strings read from resources for that
 * position, caches it in one of five fields and commits a back stack entry named by the page's
 * uuid; later calls return the cached instance. destroyItem removes the page through a fragment
 * transaction before the base class detaches it, and getItemPosition reports every page as
 * changed.
 */
package br.com.selsafen.harmonic.context.welcome.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragmentPage;
import br.com.selsafen.infra.mvc.base.BaseFragment;

/**
 * The Class WelcomeTextPageAdapter.
 */
public class WelcomeTextPageAdapter extends FragmentStatePagerAdapter {

	/**
	 * Constant number of fragments on the pager.
	 */
	public static final int COUNT = 5;

	/**
	 * The fragment manager.
	 */
	private FragmentManager fragmentManager;

	/**
	 * The fragment page zero.
	 */
	private WelcomeFragmentPage pageZero;

	/**
	 * The fragment page one.
	 */
	private WelcomeFragmentPage pageOne;

	/**
	 * The fragment page two.
	 */
	private WelcomeFragmentPage pageTwo;

	/**
	 * The fragment page three.
	 */
	private WelcomeFragmentPage pageThree;

	/**
	 * The fragment page four.
	 */
	private WelcomeFragmentPage pageFour;

	/**
	 * Instantiates a new welcome text page adapter.
	 *
	 * @param fm
	 *            the fragment manager
	 */
	public WelcomeTextPageAdapter(final FragmentManager fm) {
		super(fm);
		// Kept so the adapter can open its own transactions for back stack entries and removals.
		fragmentManager = fm;
	}

	@Override
	public Fragment getItem(final int position) {

		// Stays null for any position outside 0 to 4; getCount returns 5, so the pager does not
		// ask for those positions.
		Fragment fragment = null;

		switch (position) {
			case 0:
				// Created only once; the field still holds the page after destroyItem removes it,
				// so a later call returns that same instance rather than a new one.
				if (pageZero == null) {
					pageZero = new WelcomeFragmentPage();
					Bundle arguments = getBundleForPosition(position);
					pageZero.setArguments(arguments);
					addToBackStack(pageZero);
				}
				fragment = pageZero;
				break;

			case 1:
				if (pageOne == null) {
					pageOne = new WelcomeFragmentPage();
					Bundle arguments = getBundleForPosition(position);
					pageOne.setArguments(arguments);
					addToBackStack(pageOne);
				}
				fragment = pageOne;
				break;

			case 2:
				if (pageTwo == null) {
					pageTwo = new WelcomeFragmentPage();
					Bundle arguments = getBundleForPosition(position);
					pageTwo.setArguments(arguments);
					addToBackStack(pageTwo);
				}
				fragment = pageTwo;
				break;

			case 3:
				if (pageThree == null) {
					pageThree = new WelcomeFragmentPage();
					Bundle arguments = getBundleForPosition(position);
					pageThree.setArguments(arguments);
					addToBackStack(pageThree);
				}
				fragment = pageThree;
				break;

			case 4:
				if (pageFour == null) {
					pageFour = new WelcomeFragmentPage();
					Bundle arguments = getBundleForPosition(position);
					pageFour.setArguments(arguments);
					addToBackStack(pageFour);
				}
				fragment = pageFour;
				break;

			default:
				break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return COUNT;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		removeFromToBackStack((Fragment) object);
		// The page's own removal is committed first; the base class then saves its state and
		// removes it in its own transaction.
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(final Object object) {
		// POSITION_NONE makes the pager treat every page as gone whenever notifyDataSetChanged
		// runs, so it destroys each page and asks getItem for it again.
		return POSITION_NONE;
	}

	/**
	 * Adds the fragment to backstack.
	 *
	 * @param baseFragment
	 *            the fragment
	 */
	private void addToBackStack(final BaseFragment baseFragment) {
		// The transaction holds no fragment operation; it only pushes a back stack entry whose
		// name is the fragment's uuid, and commit schedules it rather than running it at once.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack(baseFragment.getUuid());
		transaction.commit();
	}

	/**
	 * Removes the fragment from backstack.
	 *
	 * @param fragment
	 *            the fragment
	 */
	private void removeFromToBackStack(final Fragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(fragment);
		transaction.commit();
	}

	/**
	 * Gets the bundle for position.
	 * 
	 * Each page has 3 texts: 
	 * a) textTitleLineOne 
	 * b) textTitleLineTwo 
	 * c) textDescription
	 *
	 * @param position
	 *            the position
	 * @return the bundles
	 */
	private Bundle getBundleForPosition(final int position) {

		// These start as empty strings, so a position outside 0 to 4 yields a bundle with all
		// three keys set to empty text.
		String titleLine01 = "";
		String titleLine02 = "";
		String text = "";

		switch (position) {
			case 0:
				// Position 0 reads the resources ending in _01, and each later position n reads
				// those ending in n + 1; for example, position 3 reads welcome_title_line1_04,
				// welcome_title_line2_04 and welcome_text_04.
				titleLine01 = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_title_line1_01
					);
				titleLine02 = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_title_line2_01
					);
				text = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_text_01
					);
				break;
			case 1:
				titleLine01 = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_title_line1_02
					);
				titleLine02 = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_title_line2_02
					);
				text = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_text_02
					);
				break;
			case 2:
				titleLine01 = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_title_line1_03
					);
				titleLine02 = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_title_line2_03
					);
				text = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_text_03
					);
				break;
			case 3:
				titleLine01 = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_title_line1_04
					);
				titleLine02 = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_title_line2_04
					);
				text = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_text_04
					);
				break;
			case 4:
				titleLine01 = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_title_line1_05
					);
				titleLine02 = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_title_line2_05
					);
				text = AndroidAdapter
					.getContext()
					.getString(
						R.string.welcome_text_05
					);
				break;
			default:
				break;
		}

		Bundle bundle = new Bundle();
		// The bundle becomes the page's arguments in getItem, so a page reading these keys sees
		// the texts for its own position.
		bundle.putString("TITLE_LINE_ONE", titleLine01);
		bundle.putString("TITLE_LINE_TWO", titleLine02);
		bundle.putString("TEXT", text);

		return bundle;
	}

}
