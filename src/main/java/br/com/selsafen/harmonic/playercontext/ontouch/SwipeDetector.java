package br.com.selsafen.harmonic.playercontext.ontouch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import br.com.selsafen.harmonic.playercontext.interfaces.ISwipeMovement;
import br.com.selsafen.infra.util.Validator;

/**
 * Classe responsavel por detectar qual o tipo de gesto foi realizado e informar ao {@link PlayerInterceptor} via
 * listener a velocidade/distancia e qual o tipo de swipe.
 * 
 */

@SuppressLint("Recycle")
public class SwipeDetector {

    private ISwipeMovement listenerISwipe;

    // We use this to calculate velocity of swipe movements.
    
    private VelocityTracker velocityTracker;

    // These values store information about touch events.
    private float downX, downY, moveX, moveY;

    // This value is the minimum distance that we want to consider for a swipe.
    private int minDistance = 100;

    // These values are used to indicate the velocity of a swipe.
    private float velocityX = 0;
    private float velocityY = 0;

    /**
     * Default Contructor who expects to receive a listener to return the detected swipes via {@link ISwipeMovement}.
     * 
     * @param listener
     *            Receives the swipe listener
     */
    public SwipeDetector(ISwipeMovement listener) {

	Validator.notNull(listener, "listener");

	this.listenerISwipe = listener;
	// One tracker serves every gesture. It is cleared on ACTION_UP rather than obtained again per
	// gesture.
	this.velocityTracker = VelocityTracker.obtain();
    }

    /**
     * Receives every event from the view that has this listener.
     * 
     * @param v
     *            Gets the view instance
     * @param event
     *            This is the event of the current movement, including the type(MotionEvent.ACTION- DOWN /MOVE /UP), position , and so on.
     * @return Returns if we can consume the event or not
     */
    public boolean handleOnTouch(View v, MotionEvent event) {
	// Actions other than DOWN, MOVE and UP fall through and return false, leaving the stored
	// positions untouched.
	switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
		// Calculate the velocity of the swipe.
		velocityTracker.addMovement(event);
		// We get the current values in a variable.
		downX = event.getX();
		downY = event.getY();
		// Without a move event the gesture has no displacement.
		moveX = downX;
		moveY = downY;
		// Returning true on DOWN claims the gesture, so a touch listener returning this result
		// keeps receiving the MOVE and UP events.
		return true;
	    case MotionEvent.ACTION_MOVE: {
		velocityTracker.addMovement(event);
		// A unit of 1000 gives velocities in pixels per second. Only magnitudes are kept, because
		// they are used just to compare the two axes.
		velocityTracker.computeCurrentVelocity(1000);
		// Velocity
		velocityX = Math.abs(velocityTracker.getXVelocity());
		velocityY = Math.abs(velocityTracker.getYVelocity());
		// We get the current value of the x and y axis of the movements.
		moveX = event.getX();
		moveY = event.getY();
		// Calculate the difference between the start and end position of the movement on each axis.
		float deltaX = downX - moveX;
		float deltaY = downY - moveY;
		// Now we compare the difference calculated against the minimum distance and velocity of the swipe on each axis to determine the
		// direction of the swipe and dispatch
		// it to the proper event handler.
		if (Math.abs(deltaX) > minDistance && velocityX > velocityY) {
		    if (deltaX < 0) {
			listenerISwipe.onLeftToRight(deltaX);
			return true;
		    }
		    if (deltaX > 0) {
			listenerISwipe.onRightToLeft(deltaX);
			return true;
		    }
		}
		if (Math.abs(deltaY) > minDistance && velocityY > velocityX) {
		    if (deltaY < 0) {
			listenerISwipe.onTopToBottom(deltaY);
			return true;
		    }
		    if (deltaY > 0) {
			listenerISwipe.onBottomTotop(deltaY);
			return true;
		    }
		}
		// A MOVE that does not qualify as a swipe returns false.
		break;
	    }
	    case MotionEvent.ACTION_UP: {
		// Calculate the difference between the start and end position of the movement on each axis.
		float deltaXUP = downX - moveX;
		float deltaYUP = downY - moveY;
		// If the movement was not a swipe we consider it a click.
		boolean consumeItem = (Math.abs(deltaXUP) > minDistance && velocityX > velocityY) || (Math.abs(deltaYUP) > minDistance && velocityY > velocityX);
		velocityTracker.clear();
		// We set all values to 0 before the following use of the view.
		downX = 0;
		downY = 0;
		moveX = 0;
		moveY = 0;
		if (!consumeItem) {
		    listenerISwipe.performClick(v, event);
		}
		break;
	    }
	}
	return false;

    }

    /**
     * Changes the min distance that a swipe movement must have in order to be considered a scroll movemnet;
     * 
     * @param minDistance
     *            New accepted minimum distance
     */
    public void setMinDistance(int minDistance) {
	// Zero or negative values are ignored and the previous distance is kept.
	if (minDistance > 0) {
	    this.minDistance = minDistance;
	}
    }

}
