/*
 * Keeps the center view on the vertical axis. Horizontal proposals always snap back to the
 * horizontal center, and the top is clamped between bounds built from margins taken from the root
 * layout's height. Each position change first updates the direction (by comparing with the
 * previous top), then the limit state, then notifies the listener. On release, thresholdAnimation
 * settles the view at the center or at the top bound. measureLimits runs in the constructor, so
 * the margins reflect the layout size at that moment, and they stay zero if the layout is not
 * measured yet.
 */
package br.com.selsafen.harmonic.playercontext.strategy;

import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.playercontext.enums.AxisLimit;
import br.com.selsafen.harmonic.playercontext.enums.AxisMovement;
import br.com.selsafen.harmonic.playercontext.event.AxisMovementEvent;
import br.com.selsafen.harmonic.playercontext.interfaces.IAxisMotion;
import br.com.selsafen.harmonic.playercontext.view.FrameLayoutDrag;
import android.support.v4.widget.ViewDragHelper;
import br.com.selsafen.infra.util.Validator;

/**
 * @desc Estrategia de tratamento do dragHelper para o eixo X
 *
 */
public class XAxisStrategy extends AbstractAxisStrategy {

	/**
	 * Fraction of the layout height that is used for topMargin and bottomMargin.
	 */
	public static final float marginPercent = 0.05f;

	private ViewDragHelper dragHelper;
	private FrameLayoutDrag rootLayout;
	private View viewCenter;

	private int topMargin = 0;
	private int bottomMargin = 0;

	/**
	 * Top from the previous position change, starting at 0. It is only used to tell the drag
	 * direction.
	 */
	private int lastTop = 0;

	public XAxisStrategy(	IAxisMotion motionListener,
			FrameLayoutDrag rootLayout,
			View viewCenter,
			ViewDragHelper dragHelper) {
		super(motionListener);
		Validator.notNull(rootLayout, "rootLayout");
		Validator.notNull(viewCenter, "viewCenter");
		Validator.notNull(dragHelper, "dragHelper");
		this.rootLayout = rootLayout;
		this.viewCenter = viewCenter;
		this.dragHelper = dragHelper;
		measureLimits();
	}

	@Override
	public void measureLimits() {
		// Example: height 1000 and paddingTop 0 give topMargin 50.
		topMargin = (int) ((rootLayout.getHeight() - rootLayout.getPaddingTop()) * marginPercent);
		// Multiplication binds first, so only paddingBottom is scaled. Height 1000 with
		// paddingBottom 40 gives 1000 - 38 = 962; with no padding it gives 1000.
		bottomMargin = (int) (rootLayout.getHeight() - rootLayout.getPaddingBottom() * (1 - marginPercent));
	}
	
	/**
	 * Horizontal drag is ignored. The child always stays horizontally centered, whatever left or
	 * dx is.
	 */
	@Override
	public int clampViewPositionHorizontal(View child, int left, int dx) {
		int newCenterX = rootLayout.getWidth() / 2 - child.getWidth() / 2;
		return newCenterX;
	}

	@Override
	public int clampViewPositionVertical(View child, int top, int dy) {
		// At topBoundY the view's bottom edge sits at topMargin, so topMargin pixels of it remain
		// on screen. Example: topMargin 50, view height 400, bottomMargin 962 gives a range of
		// -350 to 912, so a proposed top of -500 returns -350.
		final int topBoundY = topMargin - viewCenter.getHeight();
		final int bottomBoundY = bottomMargin - topMargin;
		int newTop = Math.min(Math.max(top, topBoundY), bottomBoundY);
		return newTop;
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		// Direction is computed before the limit and before the listener call, because it updates
		// lastTop. This also means the getters already reflect the new position when the listener
		// runs.
		this.defineAxisMovement(changedView, top);
		this.defineEndAxisMovement(changedView, top);
		motionListener.motion(top, left);
	}

	@Override
	public boolean canChangeStrategy() {
		float canChangeStrategyRange = this.getCanChangeStrategyRange(AndroidAdapter.getContext());
		final int topStrategy = (int) ((rootLayout.getHeight() - rootLayout.getPaddingTop()) * ((0.5) - canChangeStrategyRange));
		final int bottomStrategy = (int) ((rootLayout.getHeight() - rootLayout.getPaddingTop()) * ((0.5) + canChangeStrategyRange));
        // getY includes translation. The half height is an integer division.
        final int viewCenterY = (int) (viewCenter.getY() + viewCenter.getHeight() / 2);
		
		return (viewCenterY > topStrategy && viewCenterY < bottomStrategy);
	}
	
	@Override
	public void thresholdAnimation() {
		// Example: a view height of 400 gives a band of ±20 px around half the root height.
		final float limit = viewCenter.getHeight() * 0.05f;
		final float initialCenterY = rootLayout.getHeight() / 2;
		final float atualY = viewCenter.getY() + viewCenter.getHeight() / 2;
		// Inside the band the view settles at center. Outside it, the choice depends on the last
		// recorded axisMovement.
		if (atualY >= initialCenterY - limit &&	atualY <= initialCenterY + limit) {
			this.smoothSlideToCenter(dragHelper, rootLayout, viewCenter);
		} else if (atualY > initialCenterY + limit) {
			this.thresholdAnimationTop();
		} else if (atualY < initialCenterY - limit) {
			this.thresholdAnimationTop();
		}
	}

	/**
	 * Slides to the clamp's top bound only when the last move was CENTER_TO_TOP, meaning the view
	 * is above center and its top is not increasing. Any other direction returns it to center. The
	 * x position is kept.
	 */
	private void thresholdAnimationTop() {
		if (AxisMovement.CENTER_TO_TOP.equals(axisMovement)) {
			int newY = topMargin - viewCenter.getHeight();
			super.smoothSlideTo(dragHelper, rootLayout, viewCenter, (int) viewCenter.getX(), newY);
		} else {
			this.smoothSlideToCenter(dragHelper, rootLayout, viewCenter);
		}
	}
	
	private void thresholdAnimationBottom() {
		if (AxisMovement.TOP_TO_CENTER.equals(axisMovement)) {
			this.smoothSlideToCenter(dragHelper, rootLayout, viewCenter);
		} else {
			super.smoothSlideTo(dragHelper, rootLayout, viewCenter, (int) viewCenter.getX(), bottomMargin - topMargin);
		}
	}

	@Override
	public boolean smoothSlideToCenter(ViewDragHelper dragHelper, ViewGroup rootLayout, View view) {
		// Centers the view vertically and keeps its current x.
		int newY = rootLayout.getHeight() / 2	- view.getHeight() / 2;
		return super.smoothSlideTo(dragHelper, rootLayout, view, (int) view.getX(), newY);
	}

	/**
	 * The target equals the bottom bound in clampViewPositionVertical, so the settled position
	 * matches the drag limit.
	 */
	public boolean smoothSlideToBottom(ViewDragHelper dragHelper, ViewGroup rootLayout, View view) {
		final int bottomBoundY = bottomMargin - topMargin;
		return super.smoothSlideTo(dragHelper, rootLayout, view, (int) view.getX(), bottomBoundY);
	}
	
	@Override
	protected AxisMovement defineAxisMovement(View changedView, int leftOrTop) {
        // The half of the screen comes from comparing the view's center with the root's center.
        // The direction comes from comparing with lastTop, where a larger top means moving down.
        // Example: root 1000, view 400, top 100 gives center 300 < 500; with lastTop 120 the
        // result is CENTER_TO_TOP. An equal top counts as not moving down.
        final int centerY = rootLayout.getHeight() / 2;
        final int centerYView = changedView.getHeight() / 2 + leftOrTop;

        if (centerYView < centerY) {
        	// TOP
        	if (leftOrTop > lastTop) {
        		axisMovement = AxisMovement.TOP_TO_CENTER;
        	} else {
        		axisMovement = AxisMovement.CENTER_TO_TOP;
        	}
        } else {
        	// CENTER OR BOTTOM
        	if (leftOrTop > lastTop) {
        		axisMovement = AxisMovement.CENTER_TO_BOTTOM;
        	} else {
        		axisMovement = AxisMovement.BOTTOM_TO_CENTER;
        	}
        }

        // Stored after the classification, so the next call compares against this position.
        lastTop = leftOrTop;
        
		return axisMovement;
	}
	
	@Override
	protected AxisLimit defineEndAxisMovement(View changedView, int leftOrTop) {

		final int topBoundY = topMargin - changedView.getHeight();
		final int bottomBoundY = bottomMargin - topMargin;
		final int centerY = rootLayout.getHeight() / 2;
		final int centerYView = changedView.getHeight() / 2 + leftOrTop;

        // The bounds are checked before centering. CENTRALIZED needs exact pixel equality, so
        // between the limits axisLimits is usually null.
        if (leftOrTop <= topBoundY) {
        	// LIMIT TOP
        	axisLimits = AxisLimit.TOP_LIMIT;
        } else if (leftOrTop >= bottomBoundY) {
        	// LIMIT BOTTOM
        	axisLimits = AxisLimit.BOTTOM_LIMIT;
        } else if (centerY == centerYView) {
        	// CENTRALIZED
        	axisLimits = AxisLimit.CENTRALIZED;
        } else {
        	axisLimits = null;
        }

		return axisLimits;
	}

	@Override
	public AxisMovementEvent getAxisMovementEvent(int top, int left) {
		// Builds a new snapshot of the current direction and limit on each call.
		return new AxisMovementEvent(top, left, axisMovement, axisLimits);
	}

	@Override
	public AxisMovement getAxisMovement() {
		return axisMovement;
	}

	@Override
	public AxisLimit getAxisLimit() {
		return this.axisLimits;
	}
}
