/*
 * A FrameLayout that keeps a uniform scale set from outside and reapplies it on each draw, and
 * that limits when it intercepts touches from its children. setScaleBoth stores the scale and
 * resize applies it to both axes. The gesture detector built by both constructors feeds
 * onInterceptTouchEvent.
 */
package br.com.selsafen.harmonic.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FrameLayoutCarousel extends FrameLayout {

  public static final float BIG_SCALE = 1.0f;
  public static final float SMALL_SCALE = 0.5f;
  /**
   * DIFF_SCALE works out to 0.5, the span between the small and big scales.
   */
  public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
  /**
   * Starts at SMALL_SCALE, so the layout is drawn at half size until setScaleBoth is called.
   */
  private float scale = SMALL_SCALE;

  private GestureDetector mGestureDetector;

  public FrameLayoutCarousel(Context context) {
    super(context);
    gestureConstructor(context);
  }

  public FrameLayoutCarousel(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestureConstructor(context);
  }


  public void setScaleBoth(float scaleFrameLayout) {
    this.scale = scaleFrameLayout;
    resize(scale);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    resize(scale);
  }

  protected void resize(float scale) {
    setScaleX(scale);
    setScaleY(scale);
    invalidate();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Both results must be true to intercept. Because && short-circuits, the gesture detector only
    // sees events the superclass already chose to intercept.
    return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
  }

  private class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
      // Example: distanceX 12 and distanceY 5 returns true, while equal distances return false.
      return Math.abs(distanceX) > Math.abs(distanceY);
    }
  }

  private void gestureConstructor(Context context) {
    mGestureDetector = new GestureDetector(context, new XScrollDetector());
    setFadingEdgeLength(0);
  }
}
