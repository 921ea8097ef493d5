package br.com.selsafen.harmonic.context.playlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter with no rows, set on a list that must show nothing (an empty playlist).
 */
public class EmptyAdapter extends BaseAdapter {

	private final Context context;

	public EmptyAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView != null ? convertView : new View(context);
	}
}
