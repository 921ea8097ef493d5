/*
 * Receives swipe callbacks for four directions with the distance moved, plus click notifications.
 */
package br.com.selsafen.harmonic.playercontext.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface ISwipeMovement {

	public void onBottomTotop(float deltaY);
	public void onLeftToRight(float deltaX);
	public void onRightToLeft(float deltaX);	
	public void onTopToBottom(float deltaY);
	public void performClick(View v, MotionEvent event);
}
