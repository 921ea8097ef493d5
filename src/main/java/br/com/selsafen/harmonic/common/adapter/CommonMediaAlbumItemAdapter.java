/*
 * Binds one album track per row. Each call fills the row from a MediaDTO: track number, name,
 * formatted duration, and the selected state of the favorite and offline buttons. It then hands
 * every label and button to ViewValidator with its kind and attaches a new click listener to each
 * action button. The playing-now icon and offline marker are looked up by the media uid through
 * CommonAdapterObserver. A row is inflated only when no recycled view is supplied, so every piece
 * of per-row state is written again on each call.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.custom.listview.StableArrayAdapter;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.common.clicklistener.FavoriteMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayAfterMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayRadioButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlaylistAddMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.ShareMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.SyncMediaButtonListener;
import br.com.selsafen.harmonic.common.formatter.Formatter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.common.validator.ViewValidator.ButtonType;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fragment that inflates rows and receives the button actions, and the consume origin
 * passed on to play-after. One ViewValidator is built per adapter and reused for every row.
 */
public class CommonMediaAlbumItemAdapter extends StableArrayAdapter<MediaDTO> {

	private int resourceID;
	private BaseFragmentSmartphone fragment;
	private ViewValidator viewValidator;
	private ConsumeOriginType consumeOriginType;

	public CommonMediaAlbumItemAdapter(Context context,
			int resourceID, List<MediaDTO> mediaDTOList,
			BaseFragmentSmartphone fragment, ConsumeOriginType consumeOriginType) {
		super(context, resourceID, mediaDTOList);

		this.fragment = fragment;
		this.resourceID = resourceID;
		this.viewValidator = new ViewValidator(context);
		this.consumeOriginType = consumeOriginType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled convertView still carries the previous item's text, selection and listeners.
		// Everything below is set unconditionally, so nothing from the old row survives.
		if (convertView == null) {

			LayoutInflater inflater = fragment.getActivity()
					.getLayoutInflater();

			// Passing parent with attachToRoot false gives the row the parent's layout params
			// without adding it to the list, which an adapter must not do itself.
			convertView = inflater.inflate(resourceID, parent, false);
		}

		// TextViews and ImageViews
		TextView txtPosition = GenericViewHolder.get(convertView,
				R.id.tv_music_position);
		TextView txtName = GenericViewHolder.get(convertView,
				R.id.tv_music_name);
		TextView txtDuration = GenericViewHolder.get(convertView,
				R.id.tv_music_duration);
		ImageView imgPlayingNow = GenericViewHolder.get(
				convertView, R.id.img_playing_now);
		ImageView imgIsOffline = GenericViewHolder.get(convertView,
				R.id.img_is_offline);

		// ImageButtons
		ImageButton btFavorite = GenericViewHolder.get(
				convertView, R.id.bt_favorite);
		ImageButton btPlayList = GenericViewHolder.get(
				convertView, R.id.bt_add_playlist);
		ImageButton btSyncOffline = GenericViewHolder.get(
				convertView, R.id.bt_sync);
		ImageButton btPlayAfter = GenericViewHolder.get(
				convertView, R.id.bt_play_after);
		ImageButton btRadio = GenericViewHolder.get(convertView,
				R.id.bt_radio);
		ImageButton btShare = GenericViewHolder.get(convertView,
				R.id.bt_share);

		// Progress bars
		ProgressBar spinnerFavorite = GenericViewHolder.get(
				convertView, R.id.pb_favorite);
		ProgressBar spinnerSyncOffline = GenericViewHolder.get(
				convertView, R.id.pb_sync);

		// DTO
		MediaDTO dto = getItem(position);
		// The label shows the DTO's own track number, not the row position, so a track stored as
		// number 7 in the first row still reads "7". The empty-string concatenation turns the
		// value into text.
		txtPosition.setText("" + dto.getTrackNumber());
		txtName.setText(dto.getName());
		txtDuration.setText(Formatter.formatDurationTime(dto.getDuration()));

		// Others

		btFavorite.setSelected(dto.isFavorited());
		btSyncOffline.setSelected(dto.isOffline());

		// The row position is rewritten on each bind, so a recycled favorite button always carries
		// its current row.
		btFavorite.setTag(position);

		// Validating button
		viewValidator.validateMedia(dto, ButtonType.LABEL, txtPosition);
		viewValidator.validateMedia(dto, ButtonType.LABEL, txtName);
		viewValidator.validateMedia(dto, ButtonType.LABEL, txtDuration);
		// Each control goes to the validator separately with the kind of control it is. The three
		// text labels above share the LABEL kind.
		viewValidator.validateMedia(dto, ButtonType.PLAY_AFTER, btPlayAfter);
		viewValidator.validateMedia(dto, ButtonType.FAVORITE, btFavorite);
		viewValidator.validateMedia(dto, ButtonType.PLAYLIST, btPlayList);
		viewValidator.validateMedia(dto, ButtonType.RADIO, btRadio);
		viewValidator.validateMedia(dto, ButtonType.SHARE, btShare);
		viewValidator.validateMedia(dto, ButtonType.OFFLINE, btSyncOffline);

		// Button action
		imgPlayingNow.setBackgroundResource(CommonAdapterObserver
				.resolvePlayingNowButton(dto.getUid()));

		imgIsOffline.setVisibility(CommonAdapterObserver
				.resolveIsOfflineButton(dto.getUid()));

		// Play-after takes a list of media, so this single track is wrapped in a one-item list.
		List<MediaDTO> mediaList = new ArrayList<>();
		mediaList.add(dto);

		// New listener objects are made on every bind so they hold this row's dto rather than a
		// recycled row's. The favorite and sync listeners are each given both buttons plus their
		// own progress bar.
		btFavorite.setOnClickListener(new FavoriteMediaButtonListener(fragment,
				dto, btFavorite, btSyncOffline, spinnerFavorite));

		btPlayList.setOnClickListener(new PlaylistAddMediaButtonListener(
				fragment, dto));

		btSyncOffline
				.setOnClickListener(new SyncMediaButtonListener(fragment, dto,
						btSyncOffline, btFavorite, spinnerSyncOffline));

		btPlayAfter.setOnClickListener(new PlayAfterMediaButtonListener(
				fragment, mediaList, consumeOriginType));

		// The radio is started from this media, identified by its uid and name.
		btRadio.setOnClickListener(new PlayRadioButtonListener(fragment,
				RadioTypeEnum.MEDIA, dto.getUid(), dto.getName()));

		btShare.setOnClickListener(new ShareMediaButtonListener(fragment, dto));

		return convertView;
	}
}
