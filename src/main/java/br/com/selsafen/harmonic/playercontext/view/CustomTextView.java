package br.com.selsafen.harmonic.playercontext.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Custom-font text view of the player whose layout passes can be held back: while the player is
 * being dragged, text updates (the playing time) redraw in place without laying the player out
 * again.
 */
public class CustomTextView extends br.com.selsafen.harmonic.common.view.CustomTextView {

	private boolean redrawBlocked = false;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * false holds back layout requests until true is set again.
	 */
	public void canRedraw(boolean canRedraw) {
		this.redrawBlocked = !canRedraw;
	}

	@Override
	public void requestLayout() {
		if (!redrawBlocked) {
			super.requestLayout();
		}
	}
}
