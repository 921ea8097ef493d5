package br.com.selsafen.harmonic.common.image.crop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The Class CropOptionAdapter.
 * 
 * Lists the apps that can crop a picture, each row with the app's icon and name.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		super(context, android.R.layout.select_dialog_item, android.R.id.text1, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		CropOption option = getItem(position);

		row.setText(option.title);
		row.setCompoundDrawablesWithIntrinsicBounds(option.icon, null, null, null);
		row.setCompoundDrawablePadding((int) (8 * row.getResources().getDisplayMetrics().density));
		return row;
	}
}
