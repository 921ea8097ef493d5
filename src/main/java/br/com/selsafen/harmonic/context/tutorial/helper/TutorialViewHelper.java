/*
 * Finds the tutorial's pager, the "see later" button, five page bullets and five background images
 * in the fragment's root layout, and makes the button record that the tutorial was seen before
 * asking for the home fragment. The constructor looks up views before it attaches listeners,
 * because the listener code uses the button found by the lookup. Other tutorial classes read the
 * bullets through the getters to mark the current page. They fade backgrounds by pager index
 * through setAlphaByPosition, using backgroundArraySize as the upper bound.
 */
package br.com.selsafen.harmonic.context.tutorial.helper;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.tutorial.fragment.TutorialFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.util.Validator;

/** 
 * classe resposavel por gerenciar elementos  do tutorial ViewHelper
 */

public class TutorialViewHelper implements IViewHelper{
	
	
	private TutorialFragment fragment;
	private ViewPager pager;
	private Button btVerDepois;
	private ImageView imgBt01;
	private ImageView imgBt02;
	private ImageView imgBt03;
	private ImageView imgBt04;
	private ImageView imgBt05;
	private ImageView[] backgroundArray;
	

	/**
	 * Validates the fragment, then looks up views, then attaches listeners; swapping the last two
	 * calls would dereference a null button.
	 */
	public TutorialViewHelper(TutorialFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		findViewsById();
		setListeners();
	}

	

	
	@Override
	public void findViewsById() {
		// Every lookup goes through fragment.getRootLayout(), so the fragment's layout must
		// already be inflated when this helper is built.
		this.pager = (ViewPager) fragment.getRootLayout().findViewById(R.id.pager);
		btVerDepois = (Button) fragment.getRootLayout().findViewById(R.id.bt_tutorial_ver_depois);
		imgBt01 = (ImageView) fragment.getRootLayout().findViewById(R.id.iv_bullet_01);
		imgBt02 = (ImageView) fragment.getRootLayout().findViewById(R.id.iv_bullet_02);
		imgBt03 = (ImageView) fragment.getRootLayout().findViewById(R.id.iv_bullet_03);
		imgBt04 = (ImageView) fragment.getRootLayout().findViewById(R.id.iv_bullet_04);
		imgBt05 = (ImageView) fragment.getRootLayout().findViewById(R.id.iv_bullet_05);
		
		ImageView imgBackground01 = (ImageView) fragment.getRootLayout().findViewById(R.id.img_background_1);
		ImageView imgBackground02 = (ImageView) fragment.getRootLayout().findViewById(R.id.img_background_2);
		ImageView imgBackground03 = (ImageView) fragment.getRootLayout().findViewById(R.id.img_background_3);
		ImageView imgBackground04 = (ImageView) fragment.getRootLayout().findViewById(R.id.img_background_4);
		ImageView imgBackground05 = (ImageView) fragment.getRootLayout().findViewById(R.id.img_background_5);
		// Array order matches pager index: index 0 holds img_background_1 for page 0, and index 4
		// holds img_background_5 for page 4.
		ImageView[] aux = {imgBackground01,imgBackground02,imgBackground03,imgBackground04,imgBackground05};
		backgroundArray = aux;
		
	}

	@Override
	public void setListeners() {
		btVerDepois.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				verDepois();
			}
		});
		
	}
	
	/**
	 * Saves the tutorial-access flag as true for the user, then dispatches
	 * OPEN_HOME_FRAGMENT_INTERVENTION with the fragment's activity and no payload.
	 */
	final void verDepois(){
		UserTools.saveTutorialAccess(AndroidAdapter.getContext(), true);
		VoidEventData event = new VoidEventData(EventsEnum.OPEN_HOME_FRAGMENT_INTERVENTION, null, fragment.getActivity());
		fragment.dispatchEvent(event);
	}
	
	
	
	/**
	 * @return the pager
	 */
	public ViewPager getPager() {
		return pager;
	}




	/**
	 * Only replaces the stored reference; nothing is re-looked-up or re-attached.
	 */
	public void setPager(ViewPager pager) {
		this.pager = pager;
	}




	public ImageView getImgBt01() {
		return imgBt01;
	}




	public ImageView getImgBt02() {
		return imgBt02;
	}




	public ImageView getImgBt03() {
		return imgBt03;
	}




	public ImageView getImgBt04() {
		return imgBt04;
	}




	public ImageView getImgBt05() {
		return imgBt05;
	}




	/**
	 * Position indexes the five-element background array, so it must be 0 to 4; any other value
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void setAlphaByPosition(int position,float alpha){
		backgroundArray[position].setAlpha(alpha);
	}
	
	/**
	 * Returns 5 once findViewsById has run; callers use it to keep indices in range.
	 */
	public int backgroundArraySize(){
		return backgroundArray.length;
	}
	



}
