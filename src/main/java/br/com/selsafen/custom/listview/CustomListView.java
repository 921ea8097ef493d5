/*
 * A ListView subclass that sorts each touch gesture into a normal scroll or click, a horizontal
 * swipe, or a drag, and routes it to the matching handler. On ACTION_DOWN, onInterceptTouchEvent
 * keeps a copy of the event and creates a fresh move helper. Later move events are classified by
 * that helper, and once a swipe or drag is detected the list intercepts, so onTouchEvent forwards
 * moves and the release to the lazily built swipe or drag helper. On release the per-gesture state
 * is reset and the stored down event recycled. Scroll listeners are kept in a map and fed by one
 * inner listener, which also records the scroll state used to judge clicks.
 */
package br.com.selsafen.custom.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import br.com.selsafen.custom.listview.CustomListViewMoveHelper.MoveEnum;

import java.util.HashMap;

/**
 * ListView whose items can be swiped to reveal back views or dragged. Touch
 * handling is delegated to <code>CustomSwipeHelper</code> and
 * <code>CustomDragHelper</code>, while <code>CustomListViewMoveHelper</code>
 * decides which kind of movement is in progress.
 */
public class CustomListView extends ListView {

	public static final String SWIPE_DEFAULT_FRONT_VIEW = "swipelist_frontview";
	public static final String SWIPE_DEFAULT_BACK_VIEW_LEFT = "swipelist_backview_left";
	public static final String SWIPE_DEFAULT_BACK_VIEW_RIGHT = "swipelist_backview_right";

	/**
	 * Value that changeSwipeMode returns for every position.
	 */
	public static final int SWIPE_MODE_DEFAULT = -1;
	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_BOTH = 1;
	public static final int SWIPE_MODE_RIGHT = 2;
	public static final int SWIPE_MODE_LEFT = 3;

	public static final int SWIPE_ACTION_REVEAL = 0;
	public static final int SWIPE_ACTION_DISMISS = 1;
	public static final int SWIPE_ACTION_CHOICE = 2;
	public static final int SWIPE_ACTION_NONE = 3;

	protected long swipeAnimationTime = 0;
	protected float swipeOffsetLeft = 0;
	protected float swipeOffsetRight = 0;
	protected int swipeDrawableChecked = 0;
	protected int swipeDrawableUnchecked = 0;
	protected int swipeMode = SWIPE_MODE_BOTH;
	protected boolean swipeOpenOnLongPress = true;
	protected boolean swipeCloseAllItemsWhenMoveList = true;
	protected int swipeActionLeft = SWIPE_ACTION_REVEAL;
	protected int swipeActionRight = SWIPE_ACTION_REVEAL;
	/**
	 * When true, onMeasure lays out every row at full height and writes that height into the
	 * layout params.
	 */
	protected boolean stallone = false;
	/**
	 * Copied into each new move helper on ACTION_DOWN; a gesture can only become DRAGGING when
	 * this is true.
	 */
	protected boolean draggable = false;
	protected boolean closeOthers = true;
	protected boolean alwaysRequestLayout = true;

	protected int swipeFrontView = 0;
	protected int swipeBackViewLeft = 0;
	protected int swipeBackViewRight = 0;
	private CustomSwipeHelper swipeHelper;
	private CustomDragHelper dragHelper;
	private ScrollView parentScrollView;
	/**
	 * Makes the ancestor ScrollView search run once, on the first onDraw, even when no ScrollView
	 * is found.
	 */
	private boolean scrollViewLookupDone = false;

	/**
	 * True once the swipe or drag helper has been seeded with firstMotionEvent for the current
	 * gesture; cleared on ACTION_DOWN and in resetHelpers.
	 */
	private boolean startFirstTouch = false;
	/**
	 * Copy of the ACTION_DOWN event owned by this view; it is recycled before being replaced and
	 * in resetHelpers.
	 */
	private MotionEvent firstMotionEvent;
	private CustomListViewMoveHelper moveHelper;
	private int clickSlop = 10;

	/**
	 * Parent ScrollView offset at which open items were last closed.
	 */
	private float lastScrollY = 0;
	/**
	 * Multiplied by display density once in initScrollViewTouchListener, so at density 2 it
	 * becomes 10 px.
	 */
	private float scrollYSlop = 5f;

	private CustomDataSetObserver customDataSetObserver;

	/**
	 * Last state relayed by innerOnScrollListener; standardActionUp handles a release as a click
	 * only when this is SCROLL_STATE_IDLE.
	 */
	private int listViewScrollState = 0;

	public CustomListView(Context context, int swipeBackLeft,
			int swipeBackRight, int swipeFront) {
		super(context);
		swipeFrontView = swipeFront;
		swipeBackViewLeft = swipeBackLeft;
		swipeBackViewRight = swipeBackRight;
		// With null attributes, init keeps these ids and only replaces zeros with the default
		// identifiers.
		init(null);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {

		if (attrs != null) {
			TypedArray styled = getContext().obtainStyledAttributes(attrs,
					R.styleable.CustomListView);
			swipeOffsetLeft = styled.getDimension(R.styleable.CustomListView_swipeOffsetLeft, 0);
			swipeOffsetRight = styled.getDimension(R.styleable.CustomListView_swipeOffsetRight, 0);
			swipeAnimationTime = styled.getInteger(R.styleable.CustomListView_swipeAnimationTime, 0);
			swipeDrawableChecked = styled.getResourceId(R.styleable.CustomListView_swipeDrawableChecked, 0);
			swipeDrawableUnchecked = styled.getResourceId(R.styleable.CustomListView_swipeDrawableUnchecked, 0);
			swipeFrontView = styled.getResourceId(R.styleable.CustomListView_swipeFrontView, 0);
			swipeBackViewLeft = styled.getResourceId(R.styleable.CustomListView_swipeBackViewLeft, 0);
			swipeBackViewRight = styled.getResourceId(R.styleable.CustomListView_swipeBackViewRight, 0);
			stallone = styled.getBoolean(R.styleable.CustomListView_stallone, false);
			draggable = styled.getBoolean(R.styleable.CustomListView_draggable, false);
			closeOthers = styled.getBoolean(R.styleable.CustomListView_closeOthers, true);
			alwaysRequestLayout = styled.getBoolean(R.styleable.CustomListView_alwaysRequestLayout, true);
			styled.recycle();

		}

		// getIdentifier returns 0 when the app has no id with that name, so a missing view stays
		// 0.
		if (swipeFrontView == 0) {
			swipeFrontView = getContext().getResources().getIdentifier(SWIPE_DEFAULT_FRONT_VIEW, "id", getContext().getPackageName());
		}
		if (swipeBackViewLeft == 0) {
			swipeBackViewLeft = getContext().getResources().getIdentifier(SWIPE_DEFAULT_BACK_VIEW_LEFT, "id", getContext().getPackageName());
		}
		if (swipeBackViewRight == 0) {
			swipeBackViewRight = getContext().getResources().getIdentifier(SWIPE_DEFAULT_BACK_VIEW_RIGHT, "id", getContext().getPackageName());
		}

		// Determining swipe mode from the available back views
		if (swipeBackViewLeft != 0 && swipeBackViewRight != 0) {
			swipeMode = SWIPE_MODE_BOTH;
		} else if (swipeBackViewLeft != 0) {
			swipeMode = SWIPE_MODE_RIGHT;
		} else if (swipeBackViewRight != 0) {
			swipeMode = SWIPE_MODE_LEFT;
		} else {
			swipeMode = SWIPE_MODE_NONE;
		}

		// Checked after the default lookup, so a layout using the default front view id needs no
		// attribute.
		if (swipeFrontView == 0) {
			throw new RuntimeException(
					String.format(
							"You forgot the attribute swipeFrontView. You can add this attribute or use '%s' identifier",
							SWIPE_DEFAULT_FRONT_VIEW));
		}

		// Goes to super because the overridden setOnScrollListener only stores listeners in the
		// map; the framework calls this inner listener, which relays to the map.
		super.setOnScrollListener(innerOnScrollListener);

	}

	/**
	 * Built lazily on first use; the configuration fields are copied into the helper only at this
	 * point.
	 */
	public CustomSwipeHelper getSwipeHelper() {
		if (swipeHelper != null) {
			return swipeHelper;
		} else {
			swipeHelper = new CustomSwipeHelper(this, swipeFrontView, swipeBackViewLeft, swipeBackViewRight);
			swipeHelper.setAnimationTime(swipeAnimationTime);
			swipeHelper.setRightOffset(swipeOffsetRight);
			swipeHelper.setLeftOffset(swipeOffsetLeft);
			swipeHelper.setSwipeActionLeft(swipeActionLeft);
			swipeHelper.setSwipeActionRight(swipeActionRight);
			swipeHelper.setSwipeMode(swipeMode);
			swipeHelper.setSwipeClosesAllItemsWhenListMoves(swipeCloseAllItemsWhenMoveList);
			swipeHelper.setSwipeDrawableChecked(swipeDrawableChecked);
			swipeHelper.setSwipeDrawableUnchecked(swipeDrawableUnchecked);
			swipeHelper.setCloseOthers(closeOthers);

			// setAdapter may have created the observer while swipeHelper was still null, so the
			// new helper is handed to it here.
			notifyDataSetChangedObserver();
			return swipeHelper;
		}
	}

	private void notifyDataSetChangedObserver() {
		if (customDataSetObserver != null) {
			customDataSetObserver.setCustomSwipeHelper(swipeHelper);
		}
	}

	private CustomDragHelper getDragHelper() {
		if (dragHelper != null) {
			return dragHelper;
		} else {
			dragHelper = new CustomDragHelper(getContext(), this);
			return dragHelper;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Done on the first draw, when the view already has a parent chain to walk.
		if (parentScrollView == null && !scrollViewLookupDone) {
			scrollViewLookupDone = true;
			initScrollViewTouchListener();
		}
	}

	private void initScrollViewTouchListener() {
		parentScrollView = getParentScrollView();
		scrollYSlop = scrollYSlop * getResources().getDisplayMetrics().density;
		if (parentScrollView != null) {
			// Each touch on the ScrollView checks how far it scrolled and may close open items;
			// returning false leaves the ScrollView's own touch handling untouched.
			parentScrollView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					scrollCloseSwipe();
					return false;
				}
			});
		} else {
			// Passes through the overridden setOnScrollListener, so the swipe helper's listener
			// gets events from innerOnScrollListener.
			setOnScrollListener(getSwipeHelper().makeScrollListener());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean returnIntercept = false;
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			startFirstTouch = false;
			if (firstMotionEvent != null) {
				firstMotionEvent.recycle();
			}
			// A copy is kept because the event passed in is not kept valid after dispatch.
			firstMotionEvent = MotionEvent.obtain(ev);
			// One helper per gesture; this also replaces the static instance, so its down time and
			// velocity tracker start at this touch.
			moveHelper = CustomListViewMoveHelper.newInstance(getContext());
			moveHelper.getVelocityTracker().addMovement(ev);
			// Units of 1000 give velocities in pixels per second for checkMoving.
			moveHelper.getVelocityTracker().computeCurrentVelocity(1000);
			moveHelper.setFirstDownX(ev.getRawX());
			moveHelper.setFirstDownY(ev.getRawY());
			moveHelper.setDraggable(draggable);

			returnIntercept = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:

			moveHelper.getVelocityTracker().addMovement(ev);
			moveHelper.getVelocityTracker().computeCurrentVelocity(1000);

			moveHelper.checkMoving(ev);
			// Once the gesture is a swipe or drag the list intercepts, so the rest of the gesture
			// comes to onTouchEvent instead of the child row.
			returnIntercept = (!moveHelper.getMoveEnumState().equals(
					MoveEnum.NOTHING)) || super.onInterceptTouchEvent(ev);

			break;
		default:
			returnIntercept = super.onInterceptTouchEvent(ev);
		}
		return returnIntercept;
	}

	/**
	 * Depends on moveHelper created by the ACTION_DOWN branch of onInterceptTouchEvent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean returnValue = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			moveHelper.getVelocityTracker().addMovement(ev);
			moveHelper.getVelocityTracker().computeCurrentVelocity(1000);

			if (!moveHelper.getMoveEnumState().equals(MoveEnum.NOTHING)) {
				returnValue = moveHelper.getMoveEnumState().equals(
						MoveEnum.SWIPPING) ? getSwipeHelper().onCustomTouch(
						this, ev) : getDragHelper().onCustomTouch(this, ev);
				// Runs after the helper has consumed the release, because it clears the state that
				// the helper relied on.
				resetHelpers();

				// A swipe or drag that moved beyond clickSlop reports idle, so listViewScrollState
				// is not left in a scrolling state.
				if (!isClick(ev)) {
					innerOnScrollListener.onScrollStateChanged(this,
							OnScrollListener.SCROLL_STATE_IDLE);
				}
			} else {
				returnValue = standardActionUp(ev);
				resetHelpers();
			}

			break;
		case MotionEvent.ACTION_MOVE:
			moveHelper.getVelocityTracker().addMovement(ev);
			moveHelper.getVelocityTracker().computeCurrentVelocity(1000);
			// Still unclassified: keep checking on each move while ListView treats the move as an
			// ordinary scroll.
			if (moveHelper.getMoveEnumState().equals(MoveEnum.NOTHING)) {
				moveHelper.checkMoving(ev);
				returnValue = super.onTouchEvent(ev);
			} else {
				returnValue = moveHelper.getMoveEnumState().equals(
						MoveEnum.SWIPPING) ? swipeActionMove(ev)
						: dragActionMove(ev);
			}
			break;
		default:
			moveHelper.getVelocityTracker().addMovement(ev);
			moveHelper.getVelocityTracker().computeCurrentVelocity(1000);

			// Other actions, such as cancel, go to the drag helper only while a drag is active.
			returnValue = moveHelper.getMoveEnumState()
					.equals(MoveEnum.DRAGGING) ? getDragHelper()
					.onCustomTouch(this, ev) : super.onTouchEvent(ev);

		}
		return returnValue;
	}

	/**
	 * Closes open items once the ScrollView has moved more than scrollYSlop from lastScrollY. With
	 * lastScrollY 100 and slop 10, scrollY 105 does nothing, while 115 closes the items and sets
	 * lastScrollY to 115.
	 */
	private void scrollCloseSwipe() {
		if (parentScrollView != null) {
			if (parentScrollView.getScrollY() < lastScrollY - scrollYSlop
					|| parentScrollView.getScrollY() > lastScrollY
							+ scrollYSlop) {
				getSwipeHelper().closeOpenedItems();
				lastScrollY = parentScrollView.getScrollY();
			}
		}
	}

	/**
	 * Handles a release that was never classified as a swipe or drag, finding the row under the
	 * original down point.
	 */
	private boolean standardActionUp(MotionEvent event) {
		boolean returnValue;

		View listViewItem = getDownView(this, firstMotionEvent);

		if (listViewScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (listViewItem != null && isClick(event)) {
				View innerItem = getDownView((ViewGroup) listViewItem,
						firstMotionEvent);

				// Only a hit on the front view counts as an item click; the click is performed
				// directly, then a cancel built from the down event makes ListView drop its own
				// tracking of the gesture.
				if ((innerItem != null)
						&& (innerItem.getId() == swipeFrontView)) {
					returnValue = performItemClick(listViewItem,
							getPositionForView(listViewItem),
							listViewItem.getId());
					MotionEvent cancelEvent = MotionEvent
							.obtain(firstMotionEvent);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				} else {
					returnValue = super.onTouchEvent(event);
				}

			} else {
				// A release that moved, or landed outside every row, reports idle and lets
				// ListView handle it.
				innerOnScrollListener.onScrollStateChanged(this,
						OnScrollListener.SCROLL_STATE_IDLE);

				returnValue = super.onTouchEvent(event);
			}
		} else {
			innerOnScrollListener.onScrollStateChanged(this,
					OnScrollListener.SCROLL_STATE_IDLE);
			returnValue = super.onTouchEvent(event);
		}
		return returnValue;
	}

	/**
	 * The swipe helper never saw ACTION_DOWN because interception came later, so it is seeded once
	 * per gesture with the saved down event.
	 */
	private boolean swipeActionMove(MotionEvent event) {
		if (!startFirstTouch) {
			getSwipeHelper().initValuesActionDown(firstMotionEvent);
			startFirstTouch = true;
		}
		return getSwipeHelper().onCustomTouch(this, event);
	}

	private boolean dragActionMove(MotionEvent event) {
		if (!startFirstTouch) {
			getDragHelper().initValuesActionDown(firstMotionEvent);
			startFirstTouch = true;
			// The cancel makes ListView abandon the scroll or press it began before the drag took
			// over.
			MotionEvent cancelEvent = MotionEvent.obtain(event);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancelEvent);
			cancelEvent.recycle();
		}
		getSwipeHelper().closeOpenedItemsNoAnimation();
		return getDragHelper().onCustomTouch(this, event);
	}

	private boolean isClick(MotionEvent ev) {

		float moveX = Math.abs(moveHelper.getFirstDownX() - ev.getRawX());
		float moveY = Math.abs(moveHelper.getFirstDownY() - ev.getRawY());

		// A touch counts as a click when movement on both axes stays under clickSlop. For
		// example, 30 px across and 4 px down is not a click. clickSlop is 10 raw pixels, not
		// scaled by density.
		return (moveX < clickSlop && moveY < clickSlop);
	}

	/**
	 * getVelocityTracker reads the static instance, which the last ACTION_DOWN set to this list's
	 * moveHelper, so this recycles the tracker of the gesture that just ended.
	 */
	private void resetHelpers() {
		startFirstTouch = false;
		if (firstMotionEvent != null) {
			firstMotionEvent.recycle();
		}
		firstMotionEvent = null;
		moveHelper.resetState();
		getVelocityTracker().recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (stallone) {
			// Measure with all rows expanded so the list can live inside a scrolling parent
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
			ViewGroup.LayoutParams params = getLayoutParams();
			// Needs layout params to exist, so the view must already be in a parent.
			params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private VelocityTracker getVelocityTracker() {
		return CustomListViewMoveHelper.getInstance().getVelocityTracker();
	}

	/**
	 * Get slide direction
	 * 
	 * @param position
	 *            - Position where slide start
	 * @return direction - Slide action direction
	 */
	public int changeSwipeMode(int position) {
		return SWIPE_MODE_DEFAULT;
	}

	/**
	 * Converts the raw screen point to pView's local frame and returns the first child whose hit
	 * rect contains it, or null. It is used on the list to find the row, then on that row to find
	 * the inner view.
	 */
	public View getDownView(ViewGroup pView, MotionEvent motionEvent) {

		Rect mRect = new Rect();
		int childCount = pView.getChildCount();
		int[] listViewCoords = new int[2];
		pView.getLocationOnScreen(listViewCoords);
		int x = (int) motionEvent.getRawX() - listViewCoords[0];
		int y = (int) motionEvent.getRawY() - listViewCoords[1];
		View child;
		for (int i = 0; i < childCount; i++) {
			child = pView.getChildAt(i);
			child.getHitRect(mRect);
			if (mRect.contains(x, y)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The drag helper draws on top of the children, and only while a drag is active.
		if ((moveHelper != null)
				&& moveHelper.getMoveEnumState()
						.equals(MoveEnum.DRAGGING)) {
			getDragHelper().dispatchDraw(canvas);
		}
	}

	/**
	 * Walks up at most 10 ancestors; a ScrollView further up is not found.
	 */
	public ScrollView getParentScrollView() {
		ViewParent parent = this.getParent();
		int count = 0;
		while (count < 10) {
			if (parent == null) {
				return null;
			}
			if (parent instanceof ScrollView) {
				return (ScrollView) parent;
			}
			parent = parent.getParent();
			count++;
		}
		return null;
	}

	public CustomListViewMoveHelper getMoveHelper() {
		return moveHelper;
	}

	/**
	 * Keyed by toString, so registering the same listener again replaces it rather than adding it
	 * twice; HashMap iteration gives no fixed notification order.
	 */
	private HashMap<String, OnScrollListener> mapOnScrollListener = new HashMap<String, AbsListView.OnScrollListener>();

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mapOnScrollListener.put(l.toString(), l);
	}

	private void fireOnScrollStateChanged(AbsListView view, int scrollState) {
		for (OnScrollListener onScrollListener : mapOnScrollListener.values()) {
			if (onScrollListener != null) {
				onScrollListener.onScrollStateChanged(view, scrollState);
			}
		}
	}

	private void fireOnScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		for (OnScrollListener onScrollListener : mapOnScrollListener.values()) {
			if (onScrollListener != null) {
				onScrollListener.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		}
	}

	/**
	 * The only listener registered with the framework: it records the scroll state, then relays
	 * each event to every listener in the map.
	 */
	private android.widget.AbsListView.OnScrollListener innerOnScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			listViewScrollState = scrollState;
			fireOnScrollStateChanged(view, listViewScrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			fireOnScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	};

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer is created only once, for the first non-null adapter, holding swipeHelper
		// as it is now; getSwipeHelper links it later if it was still null.
		if (adapter != null && customDataSetObserver == null) {
			customDataSetObserver = new CustomDataSetObserver(swipeHelper);
			adapter.registerDataSetObserver(customDataSetObserver);
		}
		super.setAdapter(adapter);
	}

}
