/*
 * Fills each row of the downloaded-media list with an item's name, first artist and album, and
 * wires the row's delete control to a two-step flow. Each getView call builds a
 * DeleteDownloadedMediaListener for that item and wraps it in a ConfirmDeleteMediaListener. A tap
 * therefore first shows a confirmation, and only its confirm action deletes. The fragment field is
 * package-visible because both listeners reach the fragment through it.
 */
package br.com.selsafen.harmonic.context.offline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineMediaDownloadedListFragment;

public class OfflineMediaDownloadedListAdapter extends
		ArrayAdapter<MediaDTO> {

	OfflineMediaDownloadedListFragment offlineMediaDownloadedListFragment;
	private int resourceID;
	
	
	public OfflineMediaDownloadedListAdapter(Context context, int resourceID,
			MediaListDTO mediaList,
			OfflineMediaDownloadedListFragment offlineMediaDownloadedListFragment) {

		super(context, resourceID, mediaList);

		this.offlineMediaDownloadedListFragment = offlineMediaDownloadedListFragment;
		this.resourceID = resourceID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;

		// A recycled row is reused as is. Only a fresh row is inflated, with attachToRoot false so
		// that the list attaches it itself.
		if (row == null) {
			LayoutInflater inflater = offlineMediaDownloadedListFragment
					.getActivity().getLayoutInflater();
			row = inflater.inflate(resourceID, parent, false);
		}

		TextView tvMediaName = GenericViewHolder.get(row,
				R.id.offline_list_music_name);
		TextView tvArtistName = GenericViewHolder.get(row,
				R.id.offline_list_artitst_name);
		TextView tvAlbumName = GenericViewHolder.get(row,
				R.id.offline_list_album_name);
		LinearLayout imageViewExclude = GenericViewHolder.get(
				row, R.id.offline_exclude_downloaded_media);

		MediaDTO media = super.getItem(position);

		// The listeners are rebuilt on every bind, so a recycled row never keeps the listener of
		// the item it showed before.
		DeleteDownloadedMediaListener deleteDownloadedMedia = new DeleteDownloadedMediaListener(this, media);
		
		tvMediaName.setText(media.getName());
		// Only the first artist is shown. The item must have at least one artist and an album for
		// these lines to succeed.
		tvArtistName.setText(media.getArtists().get(0).getName());
		tvAlbumName.setText(media.getAlbum().getName());

		imageViewExclude.setOnClickListener(new ConfirmDeleteMediaListener(this,
				deleteDownloadedMedia));

		return row;
	}
}
