/*
 * Lets touches on the two side views move the center view horizontally. On move it places the
 * center view at its layout left plus the raw x distance since ACTION_DOWN, but only within the
 * extremes the strategy has recorded. On up or cancel it hands the view to the drag helper and
 * settles it using the sign of that distance.
 */
package br.com.selsafen.harmonic.playercontext.strategy;

import android.view.MotionEvent;
import android.view.View;

import br.com.selsafen.infra.util.Validator;

public class YAxisStrategyHelper implements View.OnTouchListener {
	private View viewCenter;
	private View viewLeft;
	private View viewRight;
	private YAxisStrategy yAxisStrategy;

	private float lastX;
	private float viewCenterX = 0;
	/**
	 * Total distance since ACTION_DOWN, because lastX does not change while moving.
	 */
	private float dX;

	public YAxisStrategyHelper(YAxisStrategy yAxisStrategy, View viewCenter, View viewLeft, View viewRight) {
		Validator.notNull(yAxisStrategy, "yAxisStrategy");
		Validator.notNull(viewCenter, "viewCenter");
		Validator.notNull(viewLeft, "viewLeft");
		Validator.notNull(viewRight, "viewRight");
		this.yAxisStrategy = yAxisStrategy;
		this.viewCenter = viewCenter;
		this.viewLeft = viewLeft;
		this.viewRight = viewRight;
		this.viewLeft.setOnTouchListener(this);
		this.viewRight.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
		break;
		case MotionEvent.ACTION_MOVE:
			dX = event.getRawX() - lastX;
			// Example: layout left 0 and dX 60 give 60. This is applied only if smallestLeft ≤ 60
			// ≤ biggestLeft.
			viewCenterX = viewCenter.getLeft() + dX;
			if (viewCenterX >= yAxisStrategy.getSmallestLeft() && viewCenterX <= yAxisStrategy.getBiggestLeft()) {
				yAxisStrategy.defineViewCenterPosition(viewCenterX);
			}
		break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The view is captured before settling. The fields are then cleared for the next
			// gesture.
			yAxisStrategy.dragHelperCaptureViewCenter();
			this.thresholdAnimationHelper();
			dX = 0;
			lastX = 0;
		break;
		default:
			lastX = 0;
			dX = 0;
			break;
		}
		// Consumes every event, so this listener keeps receiving the rest of the gesture.
		return true;
	}

	public void thresholdAnimationHelper() {
		float limit = viewCenter.getWidth() * 0.05f;
		float atualX = viewCenter.getX() + viewCenter.getWidth() / 2;
		float initialCenterX = viewCenter.getWidth() / 2 ;
		
        if (atualX >= initialCenterX - limit &&
    		atualX <= initialCenterX + limit) {
        	yAxisStrategy.slideToCenter();
        } else if (atualX > initialCenterX + limit) {
        	leftViewAnimation();
        } else if (atualX < initialCenterX - limit) {
        	rightViewAnimation();
        }
	}

	/**
	 * Reached when the view's center is left of the band. A positive dX returns it to center;
	 * otherwise it slides to the left bound.
	 */
	private void rightViewAnimation() {
		if (dX > 0) {
			yAxisStrategy.slideToCenter();
		} else {
			yAxisStrategy.slideCenterToLeft();
		}
	}
	
	/**
	 * Reached when the view's center is right of the band. A positive dX slides it to the right
	 * bound; otherwise it returns to center.
	 */
	private void leftViewAnimation() {
		if (dX > 0) {
			yAxisStrategy.slideCenterToRight();
		} else {
			yAxisStrategy.slideToCenter();
		}
	}
	
}
