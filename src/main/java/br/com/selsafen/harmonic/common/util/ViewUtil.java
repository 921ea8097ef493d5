package br.com.selsafen.harmonic.common.util;

import android.view.View;

import br.com.selsafen.infra.util.Validator;

/**
 * Utils used to manipulate views.
 */
public class ViewUtil {

	/**
	 * Used to enable/disable a view.
	 * On disabled will lower the view alpha, and enable it will raise the view alpha to 1.0 (visible)
	 * 
	 * @param view Related View
	 * @param enable To enable or disable 
	 * @return The same inputed view object
	 */
	public static <T extends View> T enableDisableView(T view, boolean enable) {
		// A null view is rejected before any view call.
		Validator.notNull(view, "view");
		
		// A disabled view is drawn at half opacity.
		view.setAlpha(enable ? 1.0f : 0.5f);
		view.setEnabled(enable);
		return view;
	}

}
