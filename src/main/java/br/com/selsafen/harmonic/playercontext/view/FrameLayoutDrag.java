package br.com.selsafen.harmonic.playercontext.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.playercontext.animation.container.AxisAnimations;
import br.com.selsafen.harmonic.playercontext.animation.manager.AxisAnimationManager;
import br.com.selsafen.harmonic.playercontext.enums.AxisLimit;
import br.com.selsafen.harmonic.playercontext.enums.AxisMovement;
import br.com.selsafen.harmonic.playercontext.interfaces.ISwipeMovement;
import br.com.selsafen.harmonic.playercontext.interfaces.ITouchHandlerState;
import br.com.selsafen.harmonic.playercontext.ontouch.OnTouchHandler;

/**
 * Extends the {@link FrameLayout}, for create a draggable layout, with smooth up, down, left and right animations.
 */

public class FrameLayoutDrag extends FrameLayout {

	/**
	 * Looked up by id in findChildViews; null until the first measure or the first delegated call.
	 */
	private View viewTop;
	private View viewBottom;
	private View viewLeft;
	private View viewRight;
	private View viewCenter;

	private AxisAnimationManager axisAnimationManager;
	private AxisAnimations axisAnimations;
	private OnTouchHandler touchHandler;

	private boolean isInitialized = false;

	public FrameLayoutDrag(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FrameLayoutDrag(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FrameLayoutDrag(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return touchHandler.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Handler exceptions are logged and dropped. True is always returned so this view keeps
		// receiving the rest of the gesture.
		try {
			touchHandler.onTouch(this, ev);
		} catch (Exception ex) {
			Log.w(FrameLayoutDrag.class.getSimpleName(), "onTouchEvent", ex);
		}
		return true;
	}

	private void findChildViews() {
		this.viewBottom = findViewById(R.id.view_bottom);
		this.viewCenter = findViewById(R.id.view_center);
		this.viewLeft = findViewById(R.id.view_left);
		this.viewRight = findViewById(R.id.view_right);
		this.viewTop = findViewById(R.id.view_top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// We have to performs some maths to measure children.

		// Here we get the dimensions of our container.
		int myWidth = MeasureSpec.getSize(widthMeasureSpec);
		int myHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Subtract padding to get the actual free space for our children to use.
		myHeight -= this.getPaddingTop();
		myHeight -= this.getPaddingBottom();
		myWidth -= this.getPaddingLeft();
		myWidth -= this.getPaddingRight();

		// Measure the children
		int count = this.getChildCount();
		// Exactly five children are required; any other count throws on every measure pass.
		if (count != 5) {
			throw new IllegalArgumentException("Need 5 children");
		}
		for (int i = 0; i < count; i++) {

			// Retrieve child
			View child = this.getChildAt(i);

			// Measure child
			FrameLayout.LayoutParams childParams = (LayoutParams) child.getLayoutParams();
			int childWidthSpec;
			if (childParams.width == LayoutParams.WRAP_CONTENT) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(myWidth, MeasureSpec.AT_MOST);
			} else if (childParams.width == LayoutParams.MATCH_PARENT) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(myWidth, MeasureSpec.EXACTLY);
			} else {
				// A fixed size is passed as EXACTLY even when it exceeds the container.
				childWidthSpec = MeasureSpec.makeMeasureSpec(childParams.width, MeasureSpec.EXACTLY);
			}

			int childHeightSpec;
			if (childParams.height == LayoutParams.WRAP_CONTENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(myHeight, MeasureSpec.AT_MOST);
			} else if (childParams.height == LayoutParams.MATCH_PARENT) {
				// A MATCH_PARENT child gets the height less vertical padding, while the container
				// reports the full spec height: 1000 with paddings 20 and 30 gives a 950 child in
				// a 1000 container.
				childHeightSpec = MeasureSpec.makeMeasureSpec(myHeight, MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(childParams.height, MeasureSpec.EXACTLY);
			}

			child.measure(childWidthSpec, childHeightSpec);
		}

		// Measure our dimensions
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

		// Find child views
		findChildViews();

		// Initialize this view
		if (!isInitialized) {
			// Views are looked up just before this so the handler and animations are built with
			// them; isInitialized limits this to one run.
			this.initControls();
		}

	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Runs after every draw, so the margins and the center position follow the side views as
		// they move.
		this.defineRelativePositions();
	}

	@Override
	public void computeScroll() {
		touchHandler.computeScroll();
	}

	private void initControls() {
		// Create AxisAnimationManager
		axisAnimationManager = new AxisAnimationManager();
		// Create an OnTouchHandler object, that has the logic to handle the touch events.
		touchHandler = new OnTouchHandler(getContext(), this, axisAnimationManager);
		touchHandler.initStrategies(viewCenter, viewLeft, viewRight);
		// Finally, get the AxisAnimations object, that runs the animations of the views after the touch events.
		axisAnimations = new AxisAnimations(viewCenter, viewLeft, viewRight, viewTop, viewBottom);
		// Set the listeners of the axis animations for the X and Y axis
		this.axisAnimationManager.addXAxisAnimation(this.axisAnimations.getLeftViewAnimationListener());
		this.axisAnimationManager.addXAxisAnimation(this.axisAnimations.getRightViewAnimationListener());
		this.axisAnimationManager.addYAxisAnimation(this.axisAnimations.getTopViewAnimationListener());
		this.axisAnimationManager.addYAxisAnimation(this.axisAnimations.getBottomViewAnimationListener());
		// Set last, so if anything above throws, the next measure tries again.
		this.isInitialized = true;
	}

	public void defineRelativePositions() {

		// Nothing is done until the side views have been found.
		if (viewLeft == null || viewRight == null || viewTop == null || viewBottom == null) {
			return;
		}

		MarginLayoutParams layoutParamsTop = (MarginLayoutParams) this.viewTop.getLayoutParams();
		// Each side view gets a margin equal to its own size on the side facing the center: a 200
		// px tall top view gets bottomMargin 200.
		layoutParamsTop.bottomMargin = this.viewTop.getMeasuredHeight();

		MarginLayoutParams layoutParamsBottom = (MarginLayoutParams) this.viewBottom.getLayoutParams();
		layoutParamsBottom.topMargin = this.viewBottom.getMeasuredHeight();

		MarginLayoutParams layoutParamsLeft = (MarginLayoutParams) this.viewLeft.getLayoutParams();
		layoutParamsLeft.rightMargin = this.viewLeft.getMeasuredWidth();

		MarginLayoutParams layoutParamsRight = (MarginLayoutParams) this.viewRight.getLayoutParams();
		layoutParamsRight.leftMargin = this.viewRight.getMeasuredWidth();

		// A left view at x=-300 with width 300 puts the center at x=0; the same rule applies
		// vertically with the top view.
		viewCenter.setX(this.viewLeft.getX() + this.viewLeft.getMeasuredWidth());
		viewCenter.setY(this.viewTop.getY() + this.viewTop.getMeasuredHeight());
	}

	public void requestLayoutRelativePositions() {
		// Margin writes in defineRelativePositions take effect only at the next layout. All five
		// views must already be found.
		this.viewLeft.requestLayout();
		this.viewRight.requestLayout();
		this.viewBottom.requestLayout();
		this.viewTop.requestLayout();
		this.viewCenter.requestLayout();
	}

	public AxisAnimationManager getAxisAnimationManager() {
		return this.axisAnimationManager;
	}

	/********************************************************
	 *
	 * Delegated methods from OnTouchHandler (private instance)
	 *
	 ********************************************************/

	/**
	 * Run the animations to position the views in the center of the FrameLayout.
	 */
	public boolean smoothSlideToCenter() {
		this.checkTouchHandler();
		return touchHandler.smoothSlideToCenter();
	}

	/**
	 * Register an object to recieve the current swipe movement and limit position
	 * @param swipeMovementListener Current swipe movement and limit
	 */
	public void setSwipeMovementListener(ISwipeMovement swipeMovementListener) {
		this.checkTouchHandler();
		touchHandler.setSwipeMovementListener(swipeMovementListener);
	}

	/**
	 * @return The current state of the touch movement.
	 */
	public AxisMovement getAxisMovement() {
		this.checkTouchHandler();
		return touchHandler.getAxisMovement();
	}

	/**
	 * @return The current state of the touch limit.
	 */
	public AxisLimit getAxisLimit() {
		this.checkTouchHandler();
		return touchHandler.getAxisLimit();
	}

	/**
	 * Set the state of the drag. Can be enabled or disabled.
	 * @param dragEnabled The value that indicates the state of the drag.
	 */
	public void setDragEnabled(boolean dragEnabled) {
		this.checkTouchHandler();
		touchHandler.setDragEnabled(dragEnabled);
	}

	/**
	 * @return The state indication of the drag. According to the value defined by setDragEnabled().
	 */
	public boolean isDragEnabled() {
		this.checkTouchHandler();
		return touchHandler.isDragEnabled();
	}

	/**
	 * Add a state listener of the touch handler.
	 */
	public void addTouchHandlerStateListener(ITouchHandlerState touchHandlerStateListener) {
		this.checkTouchHandler();
		touchHandler.addTouchHandlerStateListener(touchHandlerStateListener);
	}

	public void removeTouchHandlerStateListener(ITouchHandlerState touchHandlerStateListener) {
		this.checkTouchHandler();
		touchHandler.removeTouchHandlerStateListener(touchHandlerStateListener);
	}

	private void checkTouchHandler() {
		// Lets the public delegates work before the first measure. If the children are not
		// inflated yet, the views stay null.
		if (viewBottom == null || viewCenter == null || viewLeft == null || viewRight == null || viewTop == null) {
			this.findChildViews();
		}
		if (touchHandler == null) {
			this.initControls();
		}
	}
}
