/*
 * Binds one media item per row like the album track adapter, but numbers rows by list position
 * instead of a stored track number. Each call reads the row's views and fills in the name and
 * duration. It sets favorite and offline selection from the DTO, passes each control to
 * ViewValidator with its kind and replaces every button listener. Last, it resolves the
 * playing-now and offline indicators by uid. The list given to the constructor is kept so callers
 * can read it back.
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
import java.util.Arrays;
import java.util.List;

public class CommonMediaItemAdapter extends StableArrayAdapter<MediaDTO> {

	private int resourceID;
	private ViewValidator viewValidator;
	private BaseFragmentSmartphone fragment;
	/**
	 * This is the same list reference given to the superclass, kept so it can be returned without
	 * copying.
	 */
	private List<MediaDTO> mediaDTOList;
	private ConsumeOriginType consumeOriginType;

	public CommonMediaItemAdapter(
			Context context,
			int resourceID,
			List<MediaDTO> mediaDTOList,
			BaseFragmentSmartphone fragment,
			ConsumeOriginType consumeOriginType) {

		super(context, resourceID, mediaDTOList);

		this.fragment = fragment;
		this.resourceID = resourceID;
		this.mediaDTOList = mediaDTOList;
		this.viewValidator = new ViewValidator(
				context);
		this.consumeOriginType = consumeOriginType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a missing view is inflated. A recycled one keeps the old row's content until every
		// field below overwrites it.
		if (convertView == null) {

			LayoutInflater inflater = fragment.getActivity()
					.getLayoutInflater();

			convertView = inflater.inflate(resourceID, parent, false);
		}

		// Header
		TextView txtPosition = GenericViewHolder.get(convertView,
				R.id.tv_music_position);
		TextView txtName = GenericViewHolder.get(convertView,
				R.id.tv_music_name);
		TextView txtDuration = GenericViewHolder.get(convertView,
				R.id.tv_music_duration);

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

		// ImageView
		ImageView imgPlayingNow = GenericViewHolder.get(
				convertView, R.id.img_playing_now);
		ImageView imgIsOffline = GenericViewHolder.get(convertView,
				R.id.img_is_offline);

		// Progress bar
		ProgressBar spinnerFavorite = GenericViewHolder.get(
				convertView, R.id.pb_favorite);
		ProgressBar spinnerSyncOffline = GenericViewHolder.get(
				convertView, R.id.pb_sync);

		// DTO
		MediaDTO dto = getItem(position);

		// Values from DTO
		int currentTrackNumber = position + 1;
		// Numbers are 1-based from the row position: position 0 shows "1" and position 4 shows
		// "5", whatever track number the DTO holds.
		txtPosition.setText(String
				.valueOf(currentTrackNumber));
		txtName.setText(dto.getName());
		txtDuration.setText(Formatter.formatDurationTime(dto.getDuration()));

		// Others
		btFavorite.setSelected(dto.isFavorited());
		// Selection always mirrors the DTO, clearing whatever state a recycled button had.
		btSyncOffline.setSelected(dto.isOffline());

		// Validating button
		viewValidator.validateMedia(dto, ButtonType.LABEL, txtPosition);
		viewValidator.validateMedia(dto, ButtonType.LABEL, txtName);
		viewValidator.validateMedia(dto, ButtonType.LABEL, txtDuration);

		// Each control goes to the validator with the kind of control it is. The labels above all
		// use LABEL.
		viewValidator.validateMedia(dto, ButtonType.PLAY_AFTER, btPlayAfter);
		viewValidator.validateMedia(dto, ButtonType.FAVORITE, btFavorite);
		viewValidator.validateMedia(dto, ButtonType.PLAYLIST, btPlayList);
		viewValidator.validateMedia(dto, ButtonType.RADIO, btRadio);
		viewValidator.validateMedia(dto, ButtonType.SHARE, btShare);
		viewValidator.validateMedia(dto, ButtonType.OFFLINE, btSyncOffline);

		// Button action
		List<MediaDTO> mediaList = new ArrayList<MediaDTO>(
				Arrays.asList(dto));

		// New listeners on every bind keep them tied to this row's dto. The favorite and sync
		// listeners each receive both buttons plus their own progress bar.
		btFavorite.setOnClickListener(new FavoriteMediaButtonListener(fragment,
				dto, btFavorite, btSyncOffline, spinnerFavorite));

		btPlayList.setOnClickListener(new PlaylistAddMediaButtonListener(
				fragment, dto));

		btSyncOffline
				.setOnClickListener(new SyncMediaButtonListener(fragment, dto,
						btSyncOffline, btFavorite, spinnerSyncOffline));

		// mediaList is built with Arrays.asList, which alone returns a fixed-size list. Copying it
		// into an ArrayList gives play-after a one-item list that can still grow or shrink.
		btPlayAfter.setOnClickListener(new PlayAfterMediaButtonListener(
				fragment, mediaList, consumeOriginType));

		btRadio.setOnClickListener(new PlayRadioButtonListener(fragment,
				RadioTypeEnum.MEDIA, dto.getUid(), dto.getName()));

		btShare.setOnClickListener(new ShareMediaButtonListener(fragment, dto));

		// Observable
		imgPlayingNow.setBackgroundResource(CommonAdapterObserver
				.resolvePlayingNowButton(dto.getUid()));

		// The playing-now background and offline visibility come from CommonAdapterObserver keyed
		// by uid. They do not come from the DTO's isOffline flag, which drives the sync button's
		// selection.
		imgIsOffline.setVisibility(CommonAdapterObserver
				.resolveIsOfflineButton(dto.getUid()));

		return convertView;
	}

	/**
	 * Returns the constructor's list itself, not a copy.
	 */
	public List<MediaDTO> getMediaDTOList() {
		return this.mediaDTOList;
	}
}
