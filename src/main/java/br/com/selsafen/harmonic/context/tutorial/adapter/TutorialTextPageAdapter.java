/*
 * Supplies a fixed set of five tutorial pages to a ViewPager. Each position lazily creates its own
 * TutorialFragmentPage, keeps it in a dedicated field, and gives it title and text arguments read
 * from string resources. On creation it also commits a transaction on the given manager that
 * records a back stack entry named by the page's uuid. destroyItem removes the fragment in a
 * separate transaction before the state pager adapter does its own cleanup.
 */
package br.com.selsafen.harmonic.context.tutorial.adapter;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.tutorial.fragment.TutorialFragmentPage;
import br.com.selsafen.infra.mvc.base.BaseFragment;

public class TutorialTextPageAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * Must equal the number of cases in getItem and getBundleForPosition; the pager asks for
	 * positions 0 to 4 only.
	 */
	public static final int COUNT = 5;
	/**
	 * Kept so the adapter can open its own transactions beside the ones the superclass makes.
	 */
	private FragmentManager fragmentManager;
	private TutorialFragmentPage pageZero;
	private TutorialFragmentPage pageOne;
	private TutorialFragmentPage pageTwo;
	private TutorialFragmentPage pageThree;
	private TutorialFragmentPage pageFour;

	public TutorialTextPageAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	@Override
	public Fragment getItem(int position) {
		// Position 2, for example, builds pageTwo on the first call with the _03 resources; later
		// calls return the same object, because destroyItem does not clear these fields.
		TutorialFragmentPage fragment = null;
		switch (position) {
			case 0:		
				if (pageZero == null) {
					pageZero = new TutorialFragmentPage();
					Bundle bundle = getBundleForPosition(position);
					pageZero.setArguments(bundle);
					addToBackStack(pageZero);
				}				
				fragment = pageZero;
				break;
				
			case 1:		
				if (pageOne == null) {
					pageOne = new TutorialFragmentPage();
					Bundle bundle = getBundleForPosition(position);
					pageOne.setArguments(bundle);
					addToBackStack(pageOne);
				}				
				fragment = pageOne;
				break;
				
			case 2:		
				if (pageTwo == null) {
					pageTwo = new TutorialFragmentPage();
					Bundle bundle = getBundleForPosition(position);
					pageTwo.setArguments(bundle);
					addToBackStack(pageTwo);					
				}				
				fragment = pageTwo;
				break;
				
			case 3:		
				if (pageThree == null) {
					pageThree = new TutorialFragmentPage();
					Bundle bundle = getBundleForPosition(position);
					pageThree.setArguments(bundle);
					addToBackStack(pageThree);
				}				
				fragment = pageThree;
				break;
				
			case 4:		
				if (pageFour == null) {
					pageFour = new TutorialFragmentPage();
					Bundle bundle = getBundleForPosition(position);
					pageFour.setArguments(bundle);
					addToBackStack(pageFour);
				}				
				fragment = pageFour;
				break;
				
			// Any position outside 0 to 4 returns null.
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
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The removal is committed in its own transaction before the superclass handles the
		// destroy.
		removeFromToBackStack((Fragment) object);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Force fragment update
		return POSITION_NONE;
	}

	/**
	 * The transaction holds no add or replace operation, only a back stack entry named by the
	 * fragment's uuid; commit schedules it rather than running it at once.
	 */
	private void addToBackStack(BaseFragment fragment){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack(fragment.getUuid());
		transaction.commit();
	}
	
	private void removeFromToBackStack(Fragment fragment){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(fragment);
		transaction.commit();
	}
	
	/**
	 * Positions are zero-based while the resource suffixes run from 01 to 05. Position 0 maps to
	 * tutorial_title_line1_01, and position 4 maps to _05. Any other position leaves all three
	 * values as empty strings.
	 */
	private Bundle getBundleForPosition(int position){
		String titleLine1 = "";
		String titleLine2 = "";
		String text = "";

		Resources resources = AndroidAdapter.getContext().getResources();
		
		switch (position) {
			case 0:
				titleLine1 = resources.getString(R.string.tutorial_title_line1_01);
				titleLine2 = resources.getString(R.string.tutorial_title_line2_01);
				text = resources.getString(R.string.tutorial_text_01);
				break;
				
			case 1:
				titleLine1 = resources.getString(R.string.tutorial_title_line1_02);
				titleLine2 = resources.getString(R.string.tutorial_title_line2_02);
				text = resources.getString(R.string.tutorial_text_02);
				break;
				
			case 2:
				titleLine1 = resources.getString(R.string.tutorial_title_line1_03);
				titleLine2 = resources.getString(R.string.tutorial_title_line2_03);
				text = resources.getString(R.string.tutorial_text_03);
				break;
				
			case 3:
				titleLine1 = resources.getString(R.string.tutorial_title_line1_04);
				titleLine2 = resources.getString(R.string.tutorial_title_line2_04);
				text = resources.getString(R.string.tutorial_text_04);				
				break;
				
			case 4:
				titleLine1 = resources.getString(R.string.tutorial_title_line1_05);
				titleLine2 = resources.getString(R.string.tutorial_title_line2_05);
				text = resources.getString(R.string.tutorial_text_05);				
				break;
				
			default:
				break;
		}
		
		// The keys are the constants that TutorialFragmentPage reads back in setInfo, so both
		// sides must keep using them.
		Bundle bundle = new Bundle();
		bundle.putString(TutorialFragmentPage.TITLE_LINE_ONE, titleLine1);
		bundle.putString(TutorialFragmentPage.TITLE_LINE_TWO, titleLine2);
		bundle.putString(TutorialFragmentPage.TEXT, text);
		
		return bundle;
	}
}
