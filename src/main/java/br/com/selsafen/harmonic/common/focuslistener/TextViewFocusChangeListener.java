/*
 * Scrolls a given ScrollView so that a focused view ends up marginTop pixels below the top of the
 * visible area. The scroll runs 500 ms after focus is gained, through a Handler made on the thread
 * that delivers the focus change. Losing focus does nothing.
 */
package br.com.selsafen.harmonic.common.focuslistener;

import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

public class TextViewFocusChangeListener implements View.OnFocusChangeListener	{
	
	private ScrollView scrollView;
	private int marginTop;

	public TextViewFocusChangeListener(int marginTop,ScrollView scrollView) {
		 this.scrollView = scrollView;
		 this.marginTop = marginTop;
	}
	
	@Override
	public void onFocusChange(final View v, boolean hasFocus) {
		if(hasFocus){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					scroll(v);
				}
			}, 500);
		}
	}
	
	private void scroll(View v){
		if(scrollView != null) {
			// For example, top 400 and margin 100 scroll to 300; top 50 and margin 100 give -50,
			// so the view's own top, 50, is used.
			int y = v.getTop() - marginTop;
			if(y < 0) {
				y = v.getTop();
			}

			scrollView.scrollTo(0, y);
		}
	}
	
	/**
	 * Walks up at most 10 ancestors and returns the first ScrollView, or null if none is found.
	 */
	public ScrollView getParentScrollView(View v) {
		if(v != null){
			ViewParent p = v.getParent();
			ScrollView scroll = null;
			for (int i = 0; i < 10; i++) {
				if(p != null) {
					if(p instanceof ScrollView) {
						scroll = (ScrollView) p;
						break;
					}
					else {
						p = p.getParent();
					}
				}
				else {
					scroll = null;
					break;
				}
			}

			return scroll;
		}
		else {
			return null;
		}
	}

}
