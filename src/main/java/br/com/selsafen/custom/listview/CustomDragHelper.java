/*
 * Drag-to-reorder support for CustomListView rows. On a down event, initValuesActionDown copies
 * the touched row into a bitmap and records its position. onCustomTouch then moves that picture on
 * each move event, and dispatchDraw paints it over the list. On release, drop moves the item in
 * the adapter to the row under the picture and stop clears the state, while a cancel only stops.
 */
package br.com.selsafen.custom.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Drag of a row of a <code>CustomListView</code>: a picture of the row follows the finger and,
 * on release, the item moves to the row under it when the adapter is an ArrayAdapter.
 */
public class CustomDragHelper {

	private CustomListView listView;
	private Bitmap dragBitmap;
	private Paint paint;
	private int startPosition = ListView.INVALID_POSITION;
	private float touchOffsetY;
	private float currentTop;

	public CustomDragHelper(Context context, CustomListView listView) {
		this.listView = listView;
		this.paint = new Paint();
		// An alpha of 180 out of 255 draws the dragged picture partly see-through.
		this.paint.setAlpha(180);
	}

	public void initValuesActionDown(MotionEvent motionEvent) {
		startPosition = ListView.INVALID_POSITION;
		View row = listView.getDownView(listView, motionEvent);
		// A row not yet laid out has zero size, and createBitmap rejects zero dimensions, so the
		// drag stays off.
		if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
			return;
		}
		startPosition = listView.getPositionForView(row);
		dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(dragBitmap));
		currentTop = row.getTop();
		// Keeps the finger on the same spot of the picture: touching at y=230 on a row whose top
		// is 200 gives an offset of 30, so a move to y=260 puts the picture top at 230.
		touchOffsetY = localY(motionEvent) - row.getTop();
	}

	public boolean onCustomTouch(View view, MotionEvent motionEvent) {
		if (startPosition == ListView.INVALID_POSITION) {
			return false;
		}
		switch (motionEvent.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			currentTop = localY(motionEvent) - touchOffsetY;
			listView.invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			drop();
			stop();
			return true;
		case MotionEvent.ACTION_CANCEL:
			stop();
			return true;
		default:
			return false;
		}
	}

	public void dispatchDraw(Canvas canvas) {
		if (dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, 0, currentTop, paint);
		}
	}

	/**
	 * Raw screen Y minus the list's screen top, so the result is in list coordinates whichever
	 * view the event was delivered to.
	 */
	private float localY(MotionEvent motionEvent) {
		int[] location = new int[2];
		listView.getLocationOnScreen(location);
		return motionEvent.getRawY() - location[1];
	}

	@SuppressWarnings("unchecked")
	private void drop() {
		// Takes the row under the vertical centre of the picture, at mid-width of the list.
		int target = listView.pointToPosition(listView.getWidth() / 2, (int) (currentTop + dragBitmap.getHeight() / 2));
		ListAdapter adapter = listView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// List positions count header views while the wrapped adapter does not, so both positions
		// are shifted by the header count.
		int headers = listView.getHeaderViewsCount();
		int from = startPosition - headers;
		int to = target - headers;
		if (target != ListView.INVALID_POSITION && adapter instanceof ArrayAdapter
				&& from != to && from >= 0 && to >= 0 && from < adapter.getCount() && to < adapter.getCount()) {
			ArrayAdapter<Object> arrayAdapter = (ArrayAdapter<Object>) adapter;
			Object item = arrayAdapter.getItem(from);
			arrayAdapter.remove(item);
			arrayAdapter.insert(item, to);
		}
	}

	private void stop() {
		startPosition = ListView.INVALID_POSITION;
		dragBitmap = null;
		listView.invalidate();
	}

}
