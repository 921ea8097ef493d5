/*
 * Binds the welcome layout's views for WelcomeFragment: the pager, the login and sign-up buttons,
 * five bullet images and five background images. The constructor looks the views up in the
 * fragment's root layout and then wires the buttons, so the layout must already be inflated. Each
 * button turns a click into a VoidEventData that carries the fragment's activity, then dispatches
 * it through the fragment to open login or sign-up.
 */
package br.com.selsafen.harmonic.context.welcome.helper;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.util.Validator;

public class WelcomeViewHelper implements IViewHelper {

	private Button btLogin;
	private Button btSignUp;
	private ViewPager pager;
	private WelcomeFragment fragment;
	private ImageView imgBt01;
	private ImageView imgBt02;
	private ImageView imgBt03;
	private ImageView imgBt04;
	private ImageView imgBt05;
	/**
	 * Holds img_background_1 to img_background_5 at indexes 0 to 4, the order that
	 * setAlphaByPosition relies on.
	 */
	private ImageView[] backgroundArray;

	public WelcomeViewHelper(WelcomeFragment fragment) {
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		// findViewsById must run first, because setListeners dereferences the buttons it assigns.
		findViewsById();
		setListeners();
	}

	@Override
	public void findViewsById() {
		pager = (ViewPager) fragment.getRootLayout().findViewById(R.id.pager);
		btLogin = (Button) fragment.getRootLayout().findViewById(R.id.bt_welcome_login);
		btSignUp = (Button) fragment.getRootLayout().findViewById(R.id.bt_welcome_signup);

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

		backgroundArray = new ImageView[] { imgBackground01, imgBackground02, imgBackground03, imgBackground04, imgBackground05 };
	}

	@Override
	public void setListeners() {
		// The login click passes through the listener class before login() runs.
		btLogin.setOnClickListener(new WelcomeLoginClickListener(this));
		btSignUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cadastre();
			}
		});
	}

	/**
	 * Package-private so WelcomeLoginClickListener, which sits in this package, can call it. The
	 * null second argument is passed the same way as in cadastre.
	 */
	final void login() {
		VoidEventData eventData = new VoidEventData(EventsEnum.OPEN_LOGIN_FRAGMENT, null, fragment.getActivity());
		fragment.dispatchEvent(eventData);
	}

	private void cadastre() {
		VoidEventData eventData = new VoidEventData(EventsEnum.OPEN_SIGN_UP_HOME_FRAGMENT, null, fragment.getActivity());
		fragment.dispatchEvent(eventData);
	}

	public ViewPager getPager() {
		return pager;
	}

	/**
	 * Replacing the pager does not carry over the adapter or listener that WelcomeFragment set on
	 * the old one.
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
	 * position must lie in 0 to backgroundArraySize() - 1, otherwise the array access throws. For
	 * example, position 2 sets img_background_3, where alpha 0 makes it fully transparent and 1
	 * fully opaque.
	 */
	public void setAlphaByPosition(int position, float alpha) {
		backgroundArray[position].setAlpha(alpha);
	}

	/**
	 * Always 5, the number of backgrounds collected in findViewsById.
	 */
	public int backgroundArraySize() {
		return backgroundArray.length;
	}
}
