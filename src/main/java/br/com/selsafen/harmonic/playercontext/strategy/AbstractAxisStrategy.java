/*
 * Defines the shared contract for drag handling along one axis. Subclasses clamp a dragged child
 * to their axis, sort each position change into a direction (axisMovement) and a limit state
 * (axisLimits), report (top, left) to an IAxisMotion listener, and settle the view when the drag
 * is released. The clamp and position-change methods have the same signatures as the
 * ViewDragHelper.Callback hooks. canChangeStrategy reports when the view is close enough to the
 * center. Every concrete slide goes through smoothSlideTo.
 */
package br.com.selsafen.harmonic.playercontext.strategy;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.playercontext.enums.AxisLimit;
import br.com.selsafen.harmonic.playercontext.enums.AxisMovement;
import br.com.selsafen.harmonic.playercontext.event.AxisMovementEvent;
import br.com.selsafen.harmonic.playercontext.interfaces.IAxisMotion;
import android.support.v4.widget.ViewDragHelper;
import br.com.selsafen.infra.util.DeviceUtil;
import br.com.selsafen.infra.util.Validator;

public abstract class AbstractAxisStrategy {
	
	/**
	 * Never null; the constructor enforces this. Subclasses call motion(top, left) on every
	 * position change.
	 */
	protected IAxisMotion motionListener;
	
	/**
	 * Set by the subclasses' define methods, and null until the first position change.
	 */
	protected AxisMovement axisMovement;
	protected AxisLimit axisLimits;
	protected AxisMovementEvent axisMovementEvent;

	public AbstractAxisStrategy(IAxisMotion motionListener) {
		Validator.notNull(motionListener, "motionListener");
		this.motionListener = motionListener;
	}
	
	public abstract void measureLimits();
	
	public abstract int clampViewPositionHorizontal(View child, int left, int dx);

	public abstract int clampViewPositionVertical(View child, int top, int dy);
	
	public abstract void onViewPositionChanged(View changedView, int left, int top, int dx, int dy);
	
	public abstract boolean canChangeStrategy();
	
	public abstract void thresholdAnimation();

	public abstract boolean smoothSlideToCenter(ViewDragHelper dragHelper, ViewGroup rootLayout, View view);
	
	protected abstract AxisMovement defineAxisMovement(View changedView, int leftOrTop);
	
	protected abstract AxisLimit defineEndAxisMovement(View changedView, int leftOrTop);
	
	public abstract AxisMovementEvent getAxisMovementEvent(int top, int left);
	
	public abstract AxisMovement getAxisMovement();

	public abstract AxisLimit getAxisLimit();
	
	/**
	 * smoothSlideViewTo returns true only when there is distance left to cover. In that case
	 * continueSettling advances one step and postInvalidateOnAnimation asks the root layout to
	 * redraw on the next frame. When the view is already at the target, nothing is scheduled and
	 * false is returned.
	 */
	public boolean smoothSlideTo(ViewDragHelper dragHelper, ViewGroup rootLayout, View view, int leftPosition, int topPosition) {
		boolean returnValue = dragHelper.smoothSlideViewTo(view, leftPosition, topPosition);
		if (returnValue) {
			dragHelper.continueSettling(true);
			ViewCompat.postInvalidateOnAnimation(rootLayout);
		}
		return returnValue;
	}
	
	protected float getCanChangeStrategyRange(Context context) {
		// Fraction of the layout size around the center, smaller on denser screens
		float canChangeStrategyRange = 0.0025F;
		DeviceUtil.ScreenDensityEnum screenDensity = DeviceUtil.getScreenDensity(context);
		// LDPI falls through to MDPI. Unlisted densities keep the 0.0025 default. Example on HDPI
		// with a 1000 px layout: the window is 497 to 503 px.
		switch (screenDensity) {
			case LDPI:
			case MDPI:
				canChangeStrategyRange = 0.0032F;
			break;
			case HDPI:
				canChangeStrategyRange = 0.003F;
			break;
			case XHDPI:
				canChangeStrategyRange = 0.0025F;
			break;
			case XXHDPI:
				canChangeStrategyRange = 0.0015F;
			break;
			case XXXHDPI:
				canChangeStrategyRange = 0.0005F;
			break;
			default:
			break;
		}
		return canChangeStrategyRange;
	}
}
