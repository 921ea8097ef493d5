/*
 * Fills each row of an artist list with the artist's name and a subtitle built from its music and
 * video count labels. A row is inflated from the layout id given to the constructor only when no
 * recycled view is passed in. The subtitle joins the two labels with " e ".
 */
package br.com.selsafen.harmonic.context.collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.collection.util.MediasUtil;
import br.com.selsafen.harmonic.context.collection.util.VideosUtil;

import java.util.List;

public class CollectionArtistListAdapter extends ArrayAdapter<ArtistDTO> {

	private CollectionListFragment fragment;
	private int resourceID;

	public CollectionArtistListAdapter(Context context, int resource, List<ArtistDTO> artistDTO, CollectionListFragment fragment) {
		super(context, resource, artistDTO);
		this.fragment = fragment;
		this.resourceID = resource;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The fragment must already be attached to an activity here, because the layout
			// inflater is taken from getActivity().
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			convertView = inflater.inflate(this.resourceID, parent, false);
		}

		TextView textTitle = GenericViewHolder.get(convertView, R.id.tv_collection_row_title);
		TextView textDescr = GenericViewHolder.get(convertView, R.id.tv_collection_row_detail);

		ArtistDTO dto = getItem(position);

		textTitle.setText(dto.getName());
		String media = MediasUtil.concatMediasAmount(dto, R.string.collection_list_musica_subtitle_plural, R.string.collection_list_musica_subtitle_singular);
		String video = VideosUtil.concatVideosAmount(dto, R.string.collection_list_video_subtitle_plural, R.string.collection_list_video_subtitle_singular);



		textDescr.setText(textSubtitle(media, video));


		return convertView;
	}


	/**
	 * Adds the separator only when both labels are non-empty. "3 a" and "2 b" give "3 a e 2 b",
	 * while an empty video label leaves just "3 a".
	 */
	private String textSubtitle(String media, String video){
		String concat = "";
		if(!media.equals("") && !video.equals("")){
			concat = " e ";
		}

		return media.concat(concat).concat(video);
	}
}
