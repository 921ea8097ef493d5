/*
 * Coordinates dragging of a center view flanked by left and right views inside a FrameLayoutDrag.
 * Each touch goes first to a SwipeDetector, whose direction callbacks choose an axis strategy, and
 * then to a ViewDragHelper whose callback hands clamping and position changes to that strategy.
 * motion feeds every registered axis animation an event from the current strategy, and state
 * listeners hear when touch goes active, goes idle or reaches a limit. initStrategies must run
 * before touches arrive, and onInterceptTouchEvent and computeScroll are not listener overrides,
 * so the host must call them.
 */
package br.com.selsafen.harmonic.playercontext.ontouch;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.playercontext.animation.manager.AxisAnimationManager;
import br.com.selsafen.harmonic.playercontext.enums.AxisLimit;
import br.com.selsafen.harmonic.playercontext.enums.AxisMovement;
import br.com.selsafen.harmonic.playercontext.interfaces.IAssociatedAnimation;
import br.com.selsafen.harmonic.playercontext.interfaces.IAxisMotion;
import br.com.selsafen.harmonic.playercontext.interfaces.ISwipeMovement;
import br.com.selsafen.harmonic.playercontext.interfaces.ITouchHandlerState;
import br.com.selsafen.harmonic.playercontext.strategy.AbstractAxisStrategy;
import br.com.selsafen.harmonic.playercontext.strategy.XAxisStrategy;
import br.com.selsafen.harmonic.playercontext.strategy.YAxisStrategy;
import br.com.selsafen.harmonic.playercontext.view.FrameLayoutDrag;
import android.support.v4.widget.ViewDragHelper;
import br.com.selsafen.infra.util.Validator;

import java.util.HashMap;

public class OnTouchHandler implements View.OnTouchListener, ISwipeMovement, IAxisMotion {

	private static final int minFlingDistance = 5;
	/**
	 * Scaled by screen density in the constructor: on a density-2 screen, 400 becomes 800 px/s for
	 * the drag helper.
	 */
	private static final int minFlingVelocity = 400;
	private ISwipeMovement swipeMovementListener;
	private FrameLayoutDrag rootLayout;
	private ViewDragHelper dragHelper;	
	private AxisAnimationManager axisAnimationManager;
	private View viewCenter;
	private View viewLeft;
	private View viewRight;
	private Context context;
	private float screenDensity = 1;
	/**
	 * Cleared when a swipe selects a strategy and refreshed from that strategy on move, up and
	 * cancel; while false, further swipes keep the current axis.
	 */
	private boolean canChangeStrategy = true;
	/**
	 * Set by a tap and cleared by any swipe; while true, computeScroll keeps requesting frames.
	 */
	private boolean clickPerform = false;
	private boolean dragEnabled = true;
	/**
	 * Keyed by each listener's toString, so listeners with equal toString replace one another.
	 */
	private HashMap<String, ITouchHandlerState> mapTouchHandlerStateListener = new HashMap<String, ITouchHandlerState>();
	/**
	 * Last axis limit reached during a drag; smoothSlideToCenter reads it to decide whether to
	 * reset translations.
	 */
	private AxisLimit lastLimitiReachead = null;
	private MotionEvent lastEvent;

	private AbstractAxisStrategy axisStrategy;
	private AbstractAxisStrategy xAxisStrategy;
	private AbstractAxisStrategy yAxisStrategy;
	private SwipeDetector listenerSwipe;

	/**
	 * Strategies stay null until initStrategies, so the swipe callbacks have nothing to install
	 * before then.
	 */
	public OnTouchHandler(Context context, FrameLayoutDrag rootLayout,
			AxisAnimationManager axisAnimationManager) {
		
		Validator.notNull(context, "context");
		Validator.notNull(rootLayout, "rootLayout");
		Validator.notNull(axisAnimationManager, "axisAnimationManager");
		
		this.context = context;
		this.rootLayout = rootLayout;
		this.axisAnimationManager = axisAnimationManager;

		this.screenDensity = context.getResources().getDisplayMetrics().density;
		this.dragHelper = ViewDragHelper.create(rootLayout, 0.5f, new DragHelperCallback());
		this.dragHelper.setMinVelocity(minFlingVelocity * screenDensity);
		this.listenerSwipe = new SwipeDetector(this);
		this.listenerSwipe.setMinDistance(minFlingDistance);
	}	

	/**
	 * All three views must be non-null, and both strategies share the same root layout, center
	 * view and drag helper.
	 */
	public void initStrategies(View viewCenter, View viewLeft, View viewRight) {

		Validator.notNull(viewCenter, "viewCenter");
		Validator.notNull(viewLeft, "viewLeft");
		Validator.notNull(viewRight, "viewRight");
		
		this.viewCenter = viewCenter;
		this.viewLeft = viewLeft;
		this.viewRight = viewRight;
		this.xAxisStrategy = new XAxisStrategy(this, this.rootLayout, this.viewCenter, this.dragHelper);
		this.yAxisStrategy = new YAxisStrategy(this, this.rootLayout, this.viewCenter, this.viewLeft, this.viewRight, this.dragHelper);	
	}

	/**
	 * Positions are recomputed first so that every event built below reflects the current layout;
	 * axisStrategy must already be set.
	 */
	@Override
	public void motion(int top, int left) {

		rootLayout.defineRelativePositions();

		for (IAssociatedAnimation anim : axisAnimationManager.getxAxisAnimations().values()) {
			if(anim != null){
				anim.animate(axisStrategy.getAxisMovementEvent(top, left));
			}
		}

		for (IAssociatedAnimation anim : axisAnimationManager.getyAxisAnimations().values()) {
			if(anim != null){
				anim.animate(axisStrategy.getAxisMovementEvent(top, left));
			}
		}
	}

	/**
	 * State listeners are updated before the decision. Up, cancel or disabled dragging cancels any
	 * drag and declines; otherwise the touch is intercepted only when the drag helper wants it and
	 * the point lies on the center view.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean touchEventIntercept = false;

		this.lastEvent = ev;
		fireTouchHandlerStateListener(lastEvent);

		int action = MotionEventCompat.getActionMasked(ev);

		if ((dragEnabled == false) || (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)) {

			dragHelper.cancel();
			return false;
		} else {

			touchEventIntercept = dragHelper.shouldInterceptTouchEvent(ev);
			touchEventIntercept = touchEventIntercept && isDragViewHit(rootLayout, viewCenter, (int) ev.getX(), (int) ev.getY());
		}

		return touchEventIntercept;
	}

	public boolean onTouch(View v, MotionEvent event) {	

		this.lastEvent = event;
		// The swipe detector runs first because its callbacks may select the strategy that the
		// steps below rely on.
		listenerSwipe.handleOnTouch(v, event);
		fireTouchHandlerStateListener(lastEvent);

		switch(event.getAction() ){
		case MotionEvent.ACTION_DOWN:
			rootLayout.defineRelativePositions();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			// On release, the strategy's permission to change axis is read before its threshold
			// animation starts, and a frame is scheduled so the settling is drawn.
			if(axisStrategy != null){
				canChangeStrategy = axisStrategy.canChangeStrategy();
				axisStrategy.thresholdAnimation();
				ViewCompat.postInvalidateOnAnimation(rootLayout);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if(axisStrategy != null){
				canChangeStrategy = axisStrategy.canChangeStrategy();
			}
			break;
		}
		}

		if(dragEnabled){

			// A failure here turns dragging off until setDragEnabled(true) is called.
			try {
				dragHelper.processTouchEvent(event);
			} catch (Exception e) {
				Log.w(OnTouchHandler.class.getSimpleName(), "ontTouch -> dragHelper.processTouchEvent", e);
				dragEnabled = false;
			}
		}

		return false;
	}

	/**
	 * Runs after each drag position change. At a limit, each listener gets animationEnd over a
	 * copy of the map, so a listener may add or remove listeners inside that callback. Otherwise a
	 * copy of the last event, with its action set to down, makes every listener active.
	 */
	private void fireTouchHandlerStateListener(){

		if(lastEvent != null){

			if(getAxisLimit() != null){

				HashMap<String, ITouchHandlerState> clone = new HashMap<String, ITouchHandlerState> (mapTouchHandlerStateListener);

				for (ITouchHandlerState listener: clone.values()) {

					if(listener != null){
						listener.animationEnd();
					}
				}

				lastLimitiReachead = getAxisLimit();
			} else {

				MotionEvent newEvent = MotionEvent.obtain(this.lastEvent);
				newEvent.setAction(MotionEvent.ACTION_DOWN);
				fireTouchHandlerStateListener(newEvent);
			}
		}
	}

	/**
	 * Iterates the live map, so listeners must not be added or removed from within active or idle.
	 */
	private void fireTouchHandlerStateListener(MotionEvent event){

		for (ITouchHandlerState listener: mapTouchHandlerStateListener.values()) {
			doFireTouchHandlerStateListener(listener, event);
		}			
	}

	/**
	 * Only up and cancel mean idle; down, move and any other action mean active.
	 */
	private void doFireTouchHandlerStateListener(ITouchHandlerState touchHandlerStateListener, MotionEvent event){

		if(touchHandlerStateListener == null){
			return;
		}

		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN: {
			touchHandlerStateListener.active();
			break;
		}
		case MotionEvent.ACTION_CANCEL:	
		case MotionEvent.ACTION_UP: {
			touchHandlerStateListener.idle();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			touchHandlerStateListener.active();
			break;
		}
		default:
			touchHandlerStateListener.active();
		}		
	}

	/**
	 * Vertical swipes select xAxisStrategy and horizontal ones select yAxisStrategy; each swipe
	 * then goes on to the optional external listener.
	 */
	@Override
	public void onBottomTotop(float deltaY){
		setStrategyForMovement(xAxisStrategy);
		if(swipeMovementListener != null){
			swipeMovementListener.onBottomTotop(deltaY);
		}

	}

	@Override
	public void onLeftToRight(float deltaX) {

		setStrategyForMovement(yAxisStrategy);
		if(swipeMovementListener != null){
			swipeMovementListener.onLeftToRight(deltaX);
		}
	}

	@Override
	public void onRightToLeft(float deltaX) {

		setStrategyForMovement(yAxisStrategy);
		if(swipeMovementListener != null){
			swipeMovementListener.onRightToLeft(deltaX);
		}
	}	

	@Override
	public void onTopToBottom(float deltaY) {
		setStrategyForMovement(xAxisStrategy);
		if(swipeMovementListener != null){
			swipeMovementListener.onTopToBottom(deltaY);
		}
	}

	/**
	 * The click flag keeps computeScroll redrawing, and the slide to center is posted so that it
	 * runs after the current event finishes.
	 */
	@Override
	public void performClick(View v, MotionEvent event) {

		clickPerform = true;
		if(axisStrategy != null && isDragViewHit(rootLayout, viewCenter, (int) event.getX(), (int) event.getY())){

			rootLayout.post(new Runnable() {
				public void run() {
					axisStrategy.smoothSlideToCenter(dragHelper, rootLayout, viewCenter);
				}
			});
		}

		if(swipeMovementListener != null){
			swipeMovementListener.performClick(v, event);
		}
	}

	public void setSwipeMovementListener(ISwipeMovement swipeMovementListener) {
		this.swipeMovementListener = swipeMovementListener;
	}
	
	public void addTouchHandlerStateListener(ITouchHandlerState touchHandlerStateListener) {
		
		if(touchHandlerStateListener == null){
			return;
		}
		
		mapTouchHandlerStateListener.put(touchHandlerStateListener.toString(), touchHandlerStateListener);
	}

	public void removeTouchHandlerStateListener(ITouchHandlerState touchHandlerStateListener) {
		
		if(touchHandlerStateListener == null){
			return;
		}
		
		mapTouchHandlerStateListener.remove(touchHandlerStateListener.toString());
	}
	
	public AxisMovement getAxisMovement(){
		
		return (axisStrategy == null ? null : axisStrategy.getAxisMovement());
	}
	
	public AxisLimit getAxisLimit(){
		
		return (axisStrategy == null ? null : axisStrategy.getAxisLimit());
	}

	/**
	 * A switch happens only when allowed, re-measures the limits, and then blocks further switches
	 * until the strategy permits them again.
	 */
	private void setStrategyForMovement(AbstractAxisStrategy incomingStrategy){

		clickPerform = false;
		if(canChangeStrategy){
			canChangeStrategy = false;
			axisStrategy = incomingStrategy;
			axisStrategy.measureLimits();				
		}
	}

	private class DragHelperCallback extends ViewDragHelper.Callback {

		/**
		 * Only the three managed views can be captured, and none while dragging is disabled.
		 */
		@Override
		public boolean tryCaptureView(View view, int pointerId) {
			return dragEnabled && (view == viewCenter || view == viewLeft || view == viewRight);
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

			if(axisStrategy != null){
				axisStrategy.onViewPositionChanged(changedView, left, top, dx, dy);
				fireTouchHandlerStateListener();
			}
		}

		/**
		 * With no strategy, the base callback returns 0, which pins the captured view at 0 on this
		 * axis.
		 */
		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {

			return axisStrategy == null ? super.clampViewPositionVertical(child, top, dy) : axisStrategy.clampViewPositionVertical(child, top, dy);
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {

			return axisStrategy == null ? super.clampViewPositionHorizontal(child, left, dx) : axisStrategy.clampViewPositionHorizontal(child, left, dx);
		}
	}

	/**
	 * Keeps the drag helper settling, with frames requested while it moves or a click is pending.
	 */
	public void computeScroll() {
		if (dragHelper.continueSettling(true) || clickPerform) {
			ViewCompat.postInvalidateOnAnimation(rootLayout);
		}
	}

	/**
	 * Converts the parent-relative x and y to screen coordinates, with right and bottom edges
	 * excluded. For example, with the parent at screen y 100 and a 200-tall view at y 300, y=250
	 * becomes 350, which lies inside [300,500), so it is a hit.
	 */
	public boolean isDragViewHit(ViewGroup parentView, View viewUp, int x, int y) {

		if (parentView != null && viewUp != null) {

			int[] viewUpLocation = new int[2];
			viewUp.getLocationOnScreen(viewUpLocation);
			int[] parentLocation = new int[2];
			parentView.getLocationOnScreen(parentLocation);
			int screenX = parentLocation[0] + x;
			int screenY = parentLocation[1] + y;
			return screenX >= viewUpLocation[0] &&
					screenX < viewUpLocation[0] + viewUp.getWidth() &&
					screenY >= viewUpLocation[1] &&
					screenY < viewUpLocation[1] + viewUp.getHeight();
		}
		return false;
	}

	/**
	 * When the strategy does not slide but a limit was reached earlier, translations are zeroed
	 * and the layout is positioned again and redrawn.
	 */
	public boolean smoothSlideToCenter(){

		if(axisStrategy == null){
			return false;
		}

		boolean hasSlide = axisStrategy.smoothSlideToCenter(dragHelper, rootLayout, viewCenter);

		if(hasSlide == false && lastLimitiReachead != null){
			
			viewCenter.setTranslationX(0);
			viewCenter.setTranslationY(0);
			
			rootLayout.defineRelativePositions();
			
			rootLayout.requestLayout();
			rootLayout.invalidate();
		}

		return hasSlide;
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}
}
