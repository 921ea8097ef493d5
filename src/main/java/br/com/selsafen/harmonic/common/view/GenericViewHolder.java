package br.com.selsafen.harmonic.common.view;

import android.util.SparseArray;
import android.view.View;

/**
 * View holder for adapter rows: the views found in a row are kept in the row's tag, so each id is
 * looked up only once per row view.
 */
public class GenericViewHolder {

	/**
	 * Returns the view with the given id inside the row, from the row's cache when it was found
	 * before.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View row, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) row.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			row.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = row.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
