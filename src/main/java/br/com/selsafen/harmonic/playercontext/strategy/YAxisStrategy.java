/*
 * Keeps the center view on the horizontal axis. Vertical proposals always snap to the vertical
 * center, and left is clamped between margins taken from the root layout's width. Each position
 * change updates direction and limit, notifies the listener, and records the farthest left values
 * reached on each side of zero. The constructor attaches a YAxisStrategyHelper. That helper lets
 * touches on the side views drag the center view within those recorded extremes, then settle it
 * through the public slide methods.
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
 * @desc Estrategia de tratamento do dragHelper para o eixo Y
 * 
 */
public class YAxisStrategy extends AbstractAxisStrategy {

	/**
	 * Fraction of the layout width used to build leftMargin and rightMargin.
	 */
	public static final float marginPercent = 0.15f;

	private ViewDragHelper dragHelper;
	private FrameLayoutDrag rootLayout;
	private View viewCenter;
	private View viewLeft;
	private View viewRight;

	private int leftMargin = 0;
	private int rightMargin = 0;

	private int lastLeft = 0;

	/**
	 * Both start at 0, so smallestLeft is never above 0 and biggestLeft is never below 0. They are
	 * never reset.
	 */
	private int smallestLeft = 0;
	private int biggestLeft = 0;

	public YAxisStrategy(IAxisMotion motionListener, FrameLayoutDrag rootLayout, View viewCenter, View viewLeft, View viewRight, ViewDragHelper dragHelper) {
		super(motionListener);
		Validator.notNull(rootLayout, "rootLayout");
		Validator.notNull(viewCenter, "viewCenter");
		Validator.notNull(viewLeft, "viewLeft");
		Validator.notNull(viewRight, "viewRight");
		Validator.notNull(dragHelper, "dragHelper");
		this.rootLayout = rootLayout;
		this.viewCenter = viewCenter;
		this.viewLeft = viewLeft;
		this.viewRight = viewRight;
		this.dragHelper = dragHelper;
		// The helper registers itself as the touch listener of both side views, so the views keep
		// it alive without a field here.
		new YAxisStrategyHelper(this, this.viewCenter, this.viewLeft, this.viewRight);
		measureLimits();
	}

	@Override
	public void measureLimits() {
		// Example: width 1000 with no padding gives leftMargin 150 and rightMargin 850.
		leftMargin = (int) (rootLayout.getWidth() - rootLayout.getPaddingLeft() - (rootLayout.getWidth() * (1.00f - marginPercent)));
		rightMargin = (int) (rootLayout.getWidth() - rootLayout.getPaddingRight() - (rootLayout.getWidth() * marginPercent));
	}
	
	@Override
	public int clampViewPositionHorizontal(View child, int left, int dx) {
		// Example: with a 1000 px view the range is -850 to 850, so a proposed left of 900 returns
		// 850.
		final int leftBound = leftMargin	- viewCenter.getWidth();
		final int rightBound = rightMargin;
		int newLeft = Math.min(Math.max(left, leftBound), rightBound);
		return newLeft;
	}

	@Override
	public int clampViewPositionVertical(View child, int top, int dy) {
		int newCenterY = rootLayout.getHeight() / 2 - child.getHeight() / 2;
		return newCenterY;
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		// The same order as the vertical strategy: direction, then limit, then listener. The
		// extremes are recorded last.
		this.defineAxisMovement(changedView, left);
		this.defineEndAxisMovement(changedView, left);
		motionListener.motion(top, left);
		this.saveBounds(left);
	}
	
	@Override
	public boolean canChangeStrategy() {
		float canChangeStrategyRange = this.getCanChangeStrategyRange(AndroidAdapter.getContext());
		// The lower edge subtracts paddingLeft and the upper edge subtracts paddingRight. Example:
		// width 1000 at 0.0025 gives 497 to 502, both exclusive.
		final int leftStrategy = (int) ((rootLayout.getWidth() - rootLayout.getPaddingLeft()) * ((0.5) - canChangeStrategyRange));
		final int rightStrategy = (int) ((rootLayout.getWidth() - rootLayout.getPaddingRight()) * ((0.5) + canChangeStrategyRange));
        final int viewCenterX = (int) (viewCenter.getX() + viewCenter.getWidth() / 2);
		
		return (viewCenterX > leftStrategy && viewCenterX < rightStrategy);
	}

	@Override
	public void thresholdAnimation() {
		// initialCenterX is half the view's own width, so the band depends on getX alone. Example:
		// view width 1000 gives a 50 px limit and a band where x is between -50 and 50.
		float limit = viewCenter.getWidth() * 0.05f;
		float atualX = viewCenter.getX() + viewCenter.getWidth() / 2;
		float initialCenterX = viewCenter.getWidth() / 2 ;
		
        if (atualX >= initialCenterX - limit &&
    		atualX <= initialCenterX + limit) {
        	this.slideToCenter();
        } else if (atualX > initialCenterX + limit) {
        	this.thresholdAnimationRight();
        } else if (atualX < initialCenterX - limit) {
        	this.thresholdAnimationLeft();
        }
	}

	/**
	 * Returns to center when the last move was RIGHT_TO_CENTER; otherwise it slides to
	 * rightMargin.
	 */
	private void thresholdAnimationRight() {
		if (AxisMovement.RIGHT_TO_CENTER.equals(axisMovement)) {
			this.slideToCenter();
		} else {
			this.slideCenterToRight();
		}
	}
	
	/**
	 * Returns to center when the last move was LEFT_TO_CENTER; otherwise it slides to the left
	 * clamp bound.
	 */
	private void thresholdAnimationLeft() {
		if (AxisMovement.LEFT_TO_CENTER.equals(axisMovement)) {
			this.slideToCenter();
		} else {
			this.slideCenterToLeft();
		}
	}
	
	@Override
	public boolean smoothSlideToCenter(ViewDragHelper dragHelper, ViewGroup rootLayout, View view) {
		// Centers the view horizontally and keeps its current y.
		int newX = rootLayout.getWidth() / 2	- view.getWidth() / 2;
		return super.smoothSlideTo(dragHelper, rootLayout, view, newX, (int) view.getY());
	}

	@Override
	protected AxisMovement defineAxisMovement(View changedView, int leftOrTop) {
        // Same classification as the vertical strategy, along x, against lastLeft. A larger left
        // means moving right, and an equal left counts as not moving right.
        final int centerX = rootLayout.getWidth() / 2;
        final int centerXView = changedView.getWidth() / 2 + leftOrTop;

        if (centerXView < centerX) {
        	// LEFT
        	if (leftOrTop > lastLeft) {
        		axisMovement = AxisMovement.LEFT_TO_CENTER;
        	} else {
        		axisMovement = AxisMovement.CENTER_TO_LEFT;
        	}
        } else {
        	// CENTER OR RIGHT
        	if (leftOrTop > lastLeft) {
        		axisMovement = AxisMovement.CENTER_TO_RIGHT;
        	} else {
        		axisMovement = AxisMovement.RIGHT_TO_CENTER;
        	}
        }

        lastLeft = leftOrTop;
        
		return axisMovement;
	}
	
	@Override
	protected AxisLimit defineEndAxisMovement(View changedView, int leftOrTop) {

		final int leftBound = leftMargin - changedView.getWidth();
		final int rightBound = rightMargin;
		final int centerX = rootLayout.getWidth() / 2;
		final int centerXView = changedView.getWidth() / 2 + leftOrTop;

        // The limits take precedence. CENTRALIZED needs exact equality, and otherwise the value is
        // null.
        if (leftOrTop <= leftBound) {
        	// LIMIT LEFT
        	axisLimits = AxisLimit.LEFT_LIMIT;
        } else if (leftOrTop >= rightBound) {
        	// LIMIT RIGHT
        	axisLimits = AxisLimit.RIGHT_LIMIT;
        } else if (centerX == centerXView) {
        	// CENTRALIZED
        	axisLimits = AxisLimit.CENTRALIZED;
        } else {
        	axisLimits = null;
        }

		return axisLimits;
	}

	@Override
	public AxisMovementEvent getAxisMovementEvent(int top, int left) {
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
	
	/**
	 * Returns whether a settle was started.
	 */
	public boolean slideToCenter() {
		return this.smoothSlideToCenter(dragHelper, rootLayout, viewCenter);
	}

	/**
	 * Same target as the left bound in clampViewPositionHorizontal.
	 */
	public void slideCenterToLeft() {
		final int newX = leftMargin - viewCenter.getWidth();
		super.smoothSlideTo(dragHelper, rootLayout, viewCenter, newX, (int) viewCenter.getY());
	}

	public void slideCenterToRight() {
		super.smoothSlideTo(dragHelper, rootLayout, viewCenter, rightMargin, (int) viewCenter.getY());
	}
	
	/**
	 * Positive lefts can raise biggestLeft; zero or negative lefts can lower smallestLeft.
	 * Example: lefts 120, -40, 80 leave biggestLeft 120 and smallestLeft -40.
	 */
	private void saveBounds(int left) {
		if (left > 0) {
			if (left > biggestLeft) {
				biggestLeft = left;
			}
		} else {
			if (left < smallestLeft) {
				smallestLeft = left;
			}
		}
	}
	
	/**
	 * Makes viewCenter the drag helper's captured view using the current active pointer id.
	 */
	public void dragHelperCaptureViewCenter() {
		dragHelper.captureChildView(viewCenter, dragHelper.getActivePointerId());
	}

	/**
	 * The listener receives the requested position. After that, the view is placed at the right
	 * edge of viewLeft (viewLeft's x plus its measured width).
	 */
	public void defineViewCenterPosition(float position) {
		viewCenter.setX(position);
		motionListener.motion(viewCenter.getTop(), (int) viewCenter.getX());
		viewCenter.setX(viewLeft.getX() + viewLeft.getMeasuredWidth());
	}

	public int getBiggestLeft() {
		return biggestLeft;
	}

	public int getSmallestLeft() {
		return smallestLeft;
	}
}
