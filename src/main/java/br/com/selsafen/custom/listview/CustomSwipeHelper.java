package br.com.selsafen.custom.listview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Swipe of the rows of a <code>CustomListView</code>: the front view of the row follows the
 * finger and, when released past half the row (or flung), stays open showing the back view of
 * that side; otherwise it slides back. Swiping right shows the left back view and swiping left
 * the right one.
 */
public class CustomSwipeHelper {

	/**
	 * Horizontal speed, in pixels per second, that opens or closes a row whatever its position.
	 */
	private static final float FLING_VELOCITY = 1000f;

	private CustomListView listView;
	private int swipeFrontView;
	private int swipeBackViewLeft;
	private int swipeBackViewRight;

	private long animationTime;
	private float leftOffset;
	private float rightOffset;
	private int swipeActionLeft = CustomListView.SWIPE_ACTION_REVEAL;
	private int swipeActionRight = CustomListView.SWIPE_ACTION_REVEAL;
	private int swipeMode = CustomListView.SWIPE_MODE_BOTH;
	private boolean swipeClosesAllItemsWhenListMoves = true;
	private int swipeDrawableChecked;
	private int swipeDrawableUnchecked;
	private boolean closeOthers = true;

	private boolean listViewMoving;

	private int downPosition = ListView.INVALID_POSITION;
	private float downX;
	private float downTranslation;
	private int currentSwipeMode;
	private View frontView;
	private View backViewLeft;
	private View backViewRight;

	public CustomSwipeHelper(CustomListView listView, int swipeFrontView, int swipeBackViewLeft, int swipeBackViewRight) {
		this.listView = listView;
		this.swipeFrontView = swipeFrontView;
		this.swipeBackViewLeft = swipeBackViewLeft;
		this.swipeBackViewRight = swipeBackViewRight;
	}

	/**
	 * Finds the row under the down event and keeps its views for the moves that follow.
	 */
	public void initValuesActionDown(MotionEvent motionEvent) {
		downPosition = ListView.INVALID_POSITION;
		View row = listView.getDownView(listView, motionEvent);
		if (row == null) {
			return;
		}
		frontView = row.findViewById(swipeFrontView);
		if (frontView == null) {
			return;
		}
		backViewLeft = swipeBackViewLeft != 0 ? row.findViewById(swipeBackViewLeft) : null;
		backViewRight = swipeBackViewRight != 0 ? row.findViewById(swipeBackViewRight) : null;
		downPosition = listView.getPositionForView(row);
		downX = motionEvent.getRawX();
		downTranslation = frontView.getTranslationX();
		int mode = listView.changeSwipeMode(downPosition);
		currentSwipeMode = mode == CustomListView.SWIPE_MODE_DEFAULT ? swipeMode : mode;
		if (closeOthers) {
			closeItems(true, frontView);
		}
	}

	public boolean onCustomTouch(View view, MotionEvent motionEvent) {
		if (downPosition == ListView.INVALID_POSITION || listViewMoving
				|| currentSwipeMode == CustomListView.SWIPE_MODE_NONE) {
			return false;
		}
		switch (motionEvent.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			move(limit(downTranslation + motionEvent.getRawX() - downX));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			downPosition = ListView.INVALID_POSITION;
			return true;
		default:
			return false;
		}
	}

	/**
	 * Keeps the translation inside the row and inside the directions the mode and actions allow.
	 */
	private float limit(float translation) {
		boolean rightAllowed = (currentSwipeMode == CustomListView.SWIPE_MODE_BOTH || currentSwipeMode == CustomListView.SWIPE_MODE_RIGHT)
				&& swipeActionRight != CustomListView.SWIPE_ACTION_NONE;
		boolean leftAllowed = (currentSwipeMode == CustomListView.SWIPE_MODE_BOTH || currentSwipeMode == CustomListView.SWIPE_MODE_LEFT)
				&& swipeActionLeft != CustomListView.SWIPE_ACTION_NONE;
		if (translation > 0) {
			return rightAllowed ? Math.min(translation, openTranslation(true)) : 0;
		}
		return leftAllowed ? Math.max(translation, openTranslation(false)) : 0;
	}

	private void move(float translation) {
		if (backViewLeft != null) {
			backViewLeft.setVisibility(translation > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		if (backViewRight != null) {
			backViewRight.setVisibility(translation < 0 ? View.VISIBLE : View.INVISIBLE);
		}
		frontView.setTranslationX(translation);
	}

	private void release() {
		float translation = frontView.getTranslationX();
		float velocityX = 0;
		if (listView.getMoveHelper() != null && listView.getMoveHelper().getVelocityTracker() != null) {
			velocityX = listView.getMoveHelper().getVelocityTracker().getXVelocity();
		}
		boolean toRight = translation > 0;
		boolean open = translation != 0
				&& (Math.abs(translation) > listView.getWidth() / 2f
						|| (Math.abs(velocityX) > FLING_VELOCITY && (velocityX > 0) == toRight));
		float target = open ? openTranslation(toRight) : 0;
		frontView.animate().translationX(target).setDuration(animationTime);
	}

	/**
	 * Translation of an open row: the whole width less the offset kept visible on that side.
	 */
	private float openTranslation(boolean toRight) {
		return toRight ? listView.getWidth() - rightOffset : -(listView.getWidth() - leftOffset);
	}

	private void closeItems(boolean animate, View except) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View front = listView.getChildAt(i).findViewById(swipeFrontView);
			if (front != null && front != except && front.getTranslationX() != 0) {
				if (animate) {
					front.animate().translationX(0).setDuration(animationTime);
				} else {
					front.animate().cancel();
					front.setTranslationX(0);
				}
			}
		}
	}

	public void closeOpenedItems() {
		closeItems(true, null);
	}

	public void closeOpenedItemsNoAnimation() {
		closeItems(false, null);
	}

	/**
	 * While the list scrolls no row can be swiped; when the scroll starts the open rows close if
	 * swipeClosesAllItemsWhenListMoves is set.
	 */
	public AbsListView.OnScrollListener makeScrollListener() {
		return new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listViewMoving = scrollState == SCROLL_STATE_TOUCH_SCROLL;
				if (listViewMoving && swipeClosesAllItemsWhenListMoves) {
					closeOpenedItems();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		};
	}

	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	public void setRightOffset(float rightOffset) {
		this.rightOffset = rightOffset;
	}

	public void setLeftOffset(float leftOffset) {
		this.leftOffset = leftOffset;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		this.swipeActionLeft = swipeActionLeft;
	}

	public void setSwipeActionRight(int swipeActionRight) {
		this.swipeActionRight = swipeActionRight;
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setSwipeClosesAllItemsWhenListMoves(boolean swipeClosesAllItemsWhenListMoves) {
		this.swipeClosesAllItemsWhenListMoves = swipeClosesAllItemsWhenListMoves;
	}

	public void setSwipeDrawableChecked(int swipeDrawableChecked) {
		this.swipeDrawableChecked = swipeDrawableChecked;
	}

	public void setSwipeDrawableUnchecked(int swipeDrawableUnchecked) {
		this.swipeDrawableUnchecked = swipeDrawableUnchecked;
	}

	public void setCloseOthers(boolean closeOthers) {
		this.closeOthers = closeOthers;
	}

}
