package br.com.selsafen.harmonic.playercontext.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout with two children: the first is the content, the second a panel that rests collapsed at
 * the bottom, showing only its top panelHeight pixels, and is dragged (or expanded and collapsed
 * in code) up over the content until it covers the whole layout.
 * <p>
 * The slide offset runs from 0, panel expanded, to 1, panel collapsed.
 */
public class SlidingUpPanelLayout extends ViewGroup {

	/**
	 * Receives the panel's moves and the states it comes to rest in.
	 */
	public interface PanelSlideListener {

		/**
		 * @param slideOffset 0 when expanded up to 1 when collapsed
		 */
		void onPanelSlide(View panel, float slideOffset);

		void onPanelCollapsed(View panel);

		void onPanelExpanded(View panel);

		void onPanelAnchored(View panel);
	}

	private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
	private static final int DEFAULT_FADE_COLOR = 0x99000000;
	private static final int MIN_FLING_VELOCITY_DP = 400;

	private final ViewDragHelper dragHelper;
	private final Paint coveredFadePaint = new Paint();

	private int panelHeight;
	private int coveredFadeColor = DEFAULT_FADE_COLOR;
	private float timelapseFactor = 0.5f;
	private boolean dragViewTouchEvents;
	private boolean locked;

	private View slideableView;
	private int slideRange;
	private float slideOffset = 1f;
	private float offsetWhenCaptured = 1f;
	private boolean firstLayout = true;

	private boolean unableToDrag;
	private float initialMotionX;
	private float initialMotionY;

	private PanelSlideListener panelSlideListener;

	public SlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * density + 0.5f);
		dragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
		dragHelper.setMinVelocity(MIN_FLING_VELOCITY_DP * density);
		setWillNotDraw(false);
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		this.panelSlideListener = listener;
	}

	/**
	 * Height in pixels of the part of the panel shown while collapsed.
	 */
	public void setPanelHeight(int panelHeight) {
		if (this.panelHeight != panelHeight) {
			this.panelHeight = panelHeight;
			requestLayout();
		}
	}

	/**
	 * Colour laid over the content while the panel covers it; fully applied when expanded.
	 */
	public void setCoveredFadeColor(int color) {
		if (this.coveredFadeColor != color) {
			this.coveredFadeColor = color;
			invalidate();
		}
	}

	/**
	 * true lets the panel's own views receive touches (taps, clicks); the panel is taken over only
	 * once a vertical drag starts. false makes every touch on the panel a drag of the panel.
	 */
	public void setEnableDragViewTouchEvents(boolean enabled) {
		this.dragViewTouchEvents = enabled;
	}

	/**
	 * Share of the way the panel finishes on its own when let go: with 0.9, a panel released after
	 * a tenth of the way goes on to the other end, and back to where it was otherwise. A fling
	 * always wins.
	 */
	public void setTimelapseFactor(float timelapseFactor) {
		this.timelapseFactor = timelapseFactor;
	}

	/**
	 * A locked panel cannot be dragged by the user; expandPane and collapsePane still move it.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isExpanded() {
		return slideOffset == 0f;
	}

	public boolean expandPane() {
		return slideTo(0f);
	}

	public boolean collapsePane() {
		return slideTo(1f);
	}

	/**
	 * Tells whether the point (in this layout's coordinates) falls on the panel.
	 */
	protected boolean isDragViewHit(int x, int y) {
		return slideableView != null && x >= slideableView.getLeft() && x < slideableView.getRight()
				&& y >= slideableView.getTop() && y < slideableView.getBottom();
	}

	private boolean slideTo(float offset) {
		if (slideableView == null || firstLayout) {
			// Not laid out yet: the panel is simply placed there.
			slideOffset = offset;
			requestLayout();
			dispatchRestingState();
			return true;
		}
		int top = getPaddingTop() + (int) (offset * slideRange);
		if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), top)) {
			ViewCompat.postInvalidateOnAnimation(this);
			return true;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		int innerHeight = height - getPaddingTop() - getPaddingBottom();

		int count = getChildCount();
		slideableView = count > 1 ? getChildAt(1) : null;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// The content stands above the collapsed panel; the panel may take the whole height.
			int available = child == slideableView ? innerHeight : innerHeight - panelHeight;
			int heightSpec;
			if (params.height == LayoutParams.WRAP_CONTENT) {
				heightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
			} else if (params.height == LayoutParams.MATCH_PARENT) {
				heightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
			}
			child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
		}

		if (slideableView != null) {
			slideRange = Math.max(slideableView.getMeasuredHeight() - panelHeight, 0);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childTop = child == slideableView ? top + (int) (slideOffset * slideRange) : top;
			child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
		}
		firstLayout = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		firstLayout = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();

		if (slideableView == null || (unableToDrag && action != MotionEvent.ACTION_DOWN)) {
			dragHelper.cancel();
			return super.onInterceptTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			dragHelper.cancel();
			return false;
		}

		float x = ev.getX();
		float y = ev.getY();
		boolean interceptTap = false;

		if (action == MotionEvent.ACTION_DOWN) {
			unableToDrag = false;
			initialMotionX = x;
			initialMotionY = y;
			interceptTap = !dragViewTouchEvents && isDragViewHit((int) x, (int) y);
		} else if (action == MotionEvent.ACTION_MOVE) {
			float adx = Math.abs(x - initialMotionX);
			float ady = Math.abs(y - initialMotionY);
			// A sideways gesture, or one that did not start on the panel, is left to the children.
			if ((adx > dragHelper.getTouchSlop() && adx > ady) || !isDragViewHit((int) initialMotionX, (int) initialMotionY)) {
				dragHelper.cancel();
				unableToDrag = true;
				return false;
			}
		}

		// The helper follows the gesture even while locked, so an unlock in the middle of it lets
		// the drag be taken over; a locked panel is never captured.
		boolean interceptForDrag = dragHelper.shouldInterceptTouchEvent(ev);
		return !locked && (interceptForDrag || interceptTap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (slideableView == null || locked) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			initialMotionX = ev.getX();
			initialMotionY = ev.getY();
		}
		dragHelper.processTouchEvent(ev);
		// Only a gesture begun on the panel belongs to this layout.
		return isDragViewHit((int) initialMotionX, (int) initialMotionY);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);

		// The content is shaded in proportion to how far the panel covers it.
		if (child != slideableView && slideableView != null && coveredFadeColor != 0 && slideOffset < 1f) {
			int baseAlpha = (coveredFadeColor & 0xff000000) >>> 24;
			int alpha = (int) (baseAlpha * (1f - slideOffset));
			coveredFadePaint.setColor(alpha << 24 | (coveredFadeColor & 0xffffff));
			canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), slideableView.getTop(), coveredFadePaint);
		}
		return result;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams params) {
		return params instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) params)
				: new MarginLayoutParams(params);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams params) {
		return params instanceof MarginLayoutParams && super.checkLayoutParams(params);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	private void onPanelDragged(int newTop) {
		slideOffset = slideRange == 0 ? 0f : (float) (newTop - getPaddingTop()) / slideRange;
		if (panelSlideListener != null) {
			panelSlideListener.onPanelSlide(slideableView, slideOffset);
		}
	}

	private void dispatchRestingState() {
		if (panelSlideListener == null) {
			return;
		}
		if (slideOffset == 0f) {
			panelSlideListener.onPanelExpanded(slideableView);
		} else if (slideOffset == 1f) {
			panelSlideListener.onPanelCollapsed(slideableView);
		}
	}

	private class DragHelperCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return !locked && !unableToDrag && child == slideableView;
		}

		@Override
		public void onViewCaptured(View capturedChild, int activePointerId) {
			offsetWhenCaptured = slideOffset;
		}

		@Override
		public void onViewDragStateChanged(int state) {
			if (state == ViewDragHelper.STATE_IDLE) {
				dispatchRestingState();
			}
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			onPanelDragged(top);
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			boolean expand;
			if (yvel != 0) {
				// A fling upwards expands, downwards collapses.
				expand = yvel < 0;
			} else if (offsetWhenCaptured < 0.5f) {
				expand = slideOffset < 1f - timelapseFactor;
			} else {
				expand = slideOffset < timelapseFactor;
			}
			int top = getPaddingTop() + (expand ? 0 : slideRange);
			dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
			invalidate();
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return slideRange;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			int topBound = getPaddingTop();
			return Math.min(Math.max(top, topBound), topBound + slideRange);
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return child.getLeft();
		}
	}
}
