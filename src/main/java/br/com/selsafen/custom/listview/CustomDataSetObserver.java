package br.com.selsafen.custom.listview;

import android.database.DataSetObserver;

/**
 * Closes the swiped rows when the adapter data changes, since the open rows may now show other
 * items.
 */
public class CustomDataSetObserver extends DataSetObserver {

	private CustomSwipeHelper customSwipeHelper;

	public CustomDataSetObserver(CustomSwipeHelper customSwipeHelper) {
		this.customSwipeHelper = customSwipeHelper;
	}

	public void setCustomSwipeHelper(CustomSwipeHelper customSwipeHelper) {
		this.customSwipeHelper = customSwipeHelper;
	}

	@Override
	public void onChanged() {
		if (customSwipeHelper != null) {
			customSwipeHelper.closeOpenedItemsNoAnimation();
		}
	}

	@Override
	public void onInvalidated() {
		onChanged();
	}

}
