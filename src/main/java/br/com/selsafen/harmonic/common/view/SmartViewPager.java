/*
 * A ViewPager that pages by fake drags driven from its OnGestureListener callbacks and from a
 * Scroller-based fling loop, and that can stop its parent from intercepting horizontal swipes.
 * onTouchEvent gives events to an XScrollDetector that decides the horizontal lock. onScroll and
 * FlingRunnable.run both pass pixel offsets to trackMotion, which may move the current item at an
 * edge before beginning or continuing a fake drag. endFlingMotion closes the drag. mScrolling
 * records whether a fake drag is open, so beginFakeDrag runs once per sequence.
 */
package br.com.selsafen.harmonic.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

public class SmartViewPager extends ViewPager implements GestureDetector.OnGestureListener {

  /**
   * Drives the fake drag of the pager while a fling is animating.
   */
  private class FlingRunnable implements Runnable {

    private int mLastFlingX;
    private Scroller mScroller;

    public FlingRunnable() {
      mScroller = new Scroller(getContext());
    }

    private void endFling() {
      mScroller.forceFinished(true);

      endFlingMotion();
    }

    @Override
    public void run() {
      Scroller scroller = mScroller;
      // computeScrollOffset advances the fling, and delta is the pixel change since the previous
      // frame.
      boolean animationNotFinished = scroller.computeScrollOffset();
      int x = scroller.getCurrX();
      int delta = x - mLastFlingX;

      trackMotion(delta);

      // Reposts itself each frame until the scroller reports it is finished, then ends the fling
      // and the fake drag.
      if (animationNotFinished) {
        mLastFlingX = x;
        post(this);
      } else {
        endFling();
      }
    }

    public void startUsingVelocity(int initialVelocity) {
      if (initialVelocity == 0) {
        return;
      }

      // Drops any pending run so that a restarted fling replaces the running one on the same
      // scroller.
      removeCallbacks(this);
      int initialX;
      // The fling's X range is 0 to Integer.MAX_VALUE. A negative velocity therefore starts at the
      // top so currX can fall, and a positive one starts at 0 so it can grow. The sign of delta in
      // run follows the direction.
      if (initialVelocity < 0) {
        initialX = Integer.MAX_VALUE;
      } else {
        initialX = 0;
      }

      mLastFlingX = initialX;

      mScroller.fling(initialX, 0, initialVelocity, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);

      post(this);
    }

  }

  /**
   * Starts true, so the parent is kept from intercepting during the first gesture until ACTION_UP
   * clears the lock.
   */
  private boolean mIsLockOnHorizontalAxis = true;
  private FlingRunnable mFlingRunnable = new FlingRunnable();
  private boolean mScrolling = false;

  private GestureDetector mGestureDetector;

  private boolean mCanShowSiblings = true;

  public SmartViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    mGestureDetector = new GestureDetector(context, new XScrollDetector());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean eventConsumed = false;
    // When mCanShowSiblings is false, events never reach the superclass and false is returned, so
    // the pager ignores touches.
    if (mCanShowSiblings) {
      // Once locked, the detector is not consulted again until ACTION_UP, so the lock holds for
      // the rest of the gesture.
      if (!mIsLockOnHorizontalAxis) {
        mIsLockOnHorizontalAxis = mGestureDetector.onTouchEvent(event);
      }

      if (event.getAction() == MotionEvent.ACTION_UP) {
        mIsLockOnHorizontalAxis = false;
      }

      getParent().requestDisallowInterceptTouchEvent(mIsLockOnHorizontalAxis);

      eventConsumed = super.onTouchEvent(event);
    }
    return eventConsumed;
  }

  public void setCanShowSiblings(boolean enabled) {
    mCanShowSiblings = enabled;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }

  private void endFlingMotion() {
    mScrolling = false;
    endFakeDrag();
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    mFlingRunnable.startUsingVelocity((int) velocityX);
    return false;
  }

  @Override
  public void onLongPress(MotionEvent e) {
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // GestureDetector distances are the previous position minus the current one, so negating gives
    // the direction the finger moved.
    float distance = -distanceX;
    trackMotion(distance);
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  private void trackMotion(float distance) {

    // Initial item
    float scrollX = getScrollX() - distance;
    // Example: width 1080, margin 20 and current item 2 of 5 give pageWidth 1100, leftEdge 1100
    // and rightEdge 3300.
    int pageWidth = getWidth() + getPageMargin();

    // Get edges
    float leftEdge = Math.max(0, (getCurrentItem() - 1) * pageWidth);
    float rightEdge = Math.min(getCurrentItem() + 1, getAdapter().getCount() - 1) * pageWidth;

    // Left or right edge is reached
    if (scrollX < leftEdge) {
      if (getCurrentItem() > 0) {
        setCurrentItem(getCurrentItem() - 1, false);
      }
    } else if (scrollX > rightEdge) {

      if (getCurrentItem() < getAdapter().getCount() - 1) {
        setCurrentItem(getCurrentItem() + 1, false);
      }
    }

    // beginFakeDrag runs only when no drag is open; later calls only add distance.
    if (mScrolling) {
      fakeDragBy(distance);
    } else {
      beginFakeDrag();
      fakeDragBy(distance);
      mScrolling = true;
    }
  }

  // This class only listens for horizontal motion and allows vertical motion
  // to flow through
  private class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
    // Tolerance applied in favour of horizontal motion.
    private final float marginOfError = 100;

    /**
     * These hold the distances from the previous onScroll call and are not cleared between
     * gestures.
     */
    private float lastX = 0;
    private float lastY = 0;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Compares the change of the scroll distances against the previous
      // event to decide whether the motion is horizontal.
      boolean xSwipe = Math.abs(lastX - distanceX) > Math.abs(lastY - distanceY) - marginOfError;

      lastX = distanceX;
      lastY = distanceY;

      return xSwipe;
    }
  }
}
