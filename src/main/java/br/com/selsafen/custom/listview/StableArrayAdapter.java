package br.com.selsafen.custom.listview;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * ArrayAdapter whose item ids follow the items, not their positions, so a row keeps its id when
 * the list is reordered.
 */
public class StableArrayAdapter<T> extends ArrayAdapter<T> {

	private final Map<T, Long> idMap = new IdentityHashMap<T, Long>();

	public StableArrayAdapter(Context context, int resourceId, List<T> objects) {
		super(context, resourceId, objects);
	}

	@Override
	public long getItemId(int position) {
		T item = getItem(position);
		Long id = idMap.get(item);
		if (id == null) {
			id = Long.valueOf(idMap.size());
			idMap.put(item, id);
		}
		return id;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

}
