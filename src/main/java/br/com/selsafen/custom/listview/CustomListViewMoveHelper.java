/*
 * Classifies one touch gesture as nothing, a horizontal swipe, or a drag, based on its
 * displacement, velocity and age. The caller creates an instance with newInstance on each
 * ACTION_DOWN, which also replaces the static instance returned by getInstance. The caller then
 * feeds the velocity tracker and records the down position before it calls checkMoving.
 */
package br.com.selsafen.custom.listview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class CustomListViewMoveHelper {
	private static CustomListViewMoveHelper instance;

	public static enum MoveEnum {
		NOTHING, DRAGGING, SWIPPING;
	}

	private VelocityTracker velocityTracker;
	private Context context;
	private int slop;
	private float firstDownX;
	private float firstDownY;
	/**
	 * Set at construction, so the gesture's age counts from the newInstance call on ACTION_DOWN.
	 */
	private Long timeDown = 0L;
	private final Long timeDownThreshold = 250L;
	private MoveEnum moveEnumState = MoveEnum.NOTHING;
	private boolean draggable = false;

	private CustomListViewMoveHelper(Context context) {
		if (context != null) {
			this.context = context;
			this.timeDown = System.currentTimeMillis();
			this.velocityTracker = VelocityTracker.obtain();
			this.moveEnumState = MoveEnum.NOTHING;
			ViewConfiguration vc = ViewConfiguration.get(this.context);
			// Three times the platform touch slop; a scaled slop of 8 px gives 24.
			this.slop = vc.getScaledTouchSlop() * 3;
		}
	}

	public static CustomListViewMoveHelper getInstance() {
		if (CustomListViewMoveHelper.instance == null) {
			// A null context skips all setup, so this fallback instance has no velocity tracker.
			CustomListViewMoveHelper.instance = new CustomListViewMoveHelper(
					null);
		}
		return CustomListViewMoveHelper.instance;
	}

	public static CustomListViewMoveHelper newInstance(Context context) {
		CustomListViewMoveHelper.instance = new CustomListViewMoveHelper(
				context);
		return CustomListViewMoveHelper.instance;
	}

	public boolean thresholdReached() {
		return draggable && ((System.currentTimeMillis() - timeDown) > timeDownThreshold);
	}

	public VelocityTracker getVelocityTracker() {
		return velocityTracker;
	}

	public void resetState() {
		this.moveEnumState = MoveEnum.NOTHING;
	}

	/**
	 * Re-evaluated on every call, so the state can go back to NOTHING. A swipe needs horizontal
	 * travel above slop and horizontal speed above vertical: with slop 24, travel 30, vx 500 and
	 * vy 200 it is SWIPPING. Otherwise a draggable gesture older than 250 ms becomes DRAGGING
	 * regardless of distance.
	 */
	public void checkMoving(MotionEvent motionEvent) {
		float deltaX = motionEvent.getRawX() - firstDownX;
		float deltaMode = Math.abs(deltaX);
		float velocityX = Math.abs(getVelocityTracker().getXVelocity());
		float velocityY = Math.abs(getVelocityTracker().getYVelocity());
		if ((deltaMode > slop) && velocityY < velocityX) {
			moveEnumState = MoveEnum.SWIPPING;
		} else if (thresholdReached()) {
			moveEnumState = MoveEnum.DRAGGING;
		} else {
			moveEnumState = MoveEnum.NOTHING;
		}
	}

	public MoveEnum getMoveEnumState() {
		return moveEnumState;
	}

	public void setMoveEnumState(MoveEnum moveEnumState) {
		this.moveEnumState = moveEnumState;
	}

	public int getSlop() {
		return slop;
	}

	public float getFirstDownX() {
		return firstDownX;
	}

	public void setFirstDownX(float firstDownX) {
		this.firstDownX = firstDownX;
	}

	public float getFirstDownY() {
		return firstDownY;
	}

	public void setFirstDownY(float firstDownY) {
		this.firstDownY = firstDownY;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

}
