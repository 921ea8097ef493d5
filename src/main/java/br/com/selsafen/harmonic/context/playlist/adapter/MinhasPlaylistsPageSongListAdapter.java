/*
 * Binds each playlist media entry to a recycled list row. It sets name, artist and formatted
 * duration, and takes the favorite and offline button states from the media. ViewValidator is
 * called once per widget with a button type, and the playing-now and offline indicators are
 * resolved from the media UID. Each action button gets a new listener built from the row's data.
 * The fragment supplies the layout inflater and is handed to every listener. The cover is loaded
 * or cleared in a Runnable posted to the image view, so each bind overwrites whatever the recycled
 * row last showed.
 */
package br.com.selsafen.harmonic.context.playlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.common.clicklistener.FavoriteMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayAfterMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayRadioButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlaylistManagerButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.ShareMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.SyncMediaButtonListener;
import br.com.selsafen.harmonic.common.formatter.Formatter;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MinhasPlaylistsPageSongListAdapter extends ArrayAdapter<PlaylistMediaDTO> {

	/**
	 * The list passed to the constructor, kept for getMediaList; rows themselves are read through
	 * getItem.
	 */
	private List<PlaylistMediaDTO> mediaList;
	
	/**
	 * Layout inflated for new rows only.
	 */
	private int resourceID;
	
	private MinhasPlaylistsPageFragment fragment;

	private ViewValidator viewValidator;

	private ImageLoader imageLoader;

	private ImageUrlParser imageUrlParser;

	public MinhasPlaylistsPageSongListAdapter(Context context, int resource, List<PlaylistMediaDTO> mediaDTOList,
			MinhasPlaylistsPageFragment fragment) {
		super(context, resource, mediaDTOList);
		this.imageLoader = ImageLoader.getInstance();
		// Built from AndroidAdapter's context rather than the context argument, which only the
		// base class and ViewValidator receive.
		this.imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
		
		this.fragment = fragment;
		this.resourceID = resource;
		this.mediaList = mediaDTOList;
		viewValidator = new ViewValidator(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated, with attachToRoot false so the parent supplies
		// layout params without adding the view. A recycled row keeps its old widgets and state,
		// which is why every widget below is reset on each call.
		if (convertView == null) {
			LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			convertView = inflater.inflate(resourceID, parent, false);
		}

		// Final because the posted Runnables use it after getView returns.
		final ImageView songCover 		= GenericViewHolder.get(convertView, R.id.iv_playlist_cover);
		
		TextView textViewSongName 		= GenericViewHolder.get(convertView, R.id.tv_playlist_name);
		TextView textViewArtist 		= GenericViewHolder.get(convertView, R.id.tv_playlist_artist);
		TextView textViewSongTime 		= GenericViewHolder.get(convertView, R.id.tv_playlist_music_time);
		ImageView imgPlayingNow    		= GenericViewHolder.get(convertView, R.id.img_playing_now);
		ImageView imgIsOffline    		= GenericViewHolder.get(convertView, R.id.img_is_offline);
		
		ImageButton btFavorite 			= GenericViewHolder.get(convertView, R.id.bt_favorite);
		ImageButton btPlayList 			= GenericViewHolder.get(convertView, R.id.bt_add_playlist);
		ImageButton btSyncOffline 		= GenericViewHolder.get(convertView, R.id.bt_sync);
		ImageButton btPlayAfter 		= GenericViewHolder.get(convertView, R.id.bt_play_after);
		ImageButton btRadio 			= GenericViewHolder.get(convertView, R.id.bt_radio);
		ImageButton btShare 			= GenericViewHolder.get(convertView, R.id.bt_share);
		
		ProgressBar spinnerFavorite 	= GenericViewHolder.get(convertView, R.id.pb_favorite);
		ProgressBar spinnerPlaylist     = GenericViewHolder.get(convertView, R.id.pb_playlist);
		ProgressBar spinnerSyncOffline 	= GenericViewHolder.get(convertView, R.id.pb_sync);
 		
		// Final for the same reason; the Runnable reads the album images when it runs, not when it
		// is posted.
		final PlaylistMediaDTO dto = getItem(position);
		textViewSongName.setText(dto.getMediaVO().getName());
		textViewArtist.setText(dto.getMediaVO().getDisplayArtist());
		textViewSongTime.setText(Formatter.formatDurationTime(dto.getMediaVO().getDuration()));
		
		btFavorite.setSelected(dto.getMediaVO().isFavorited());
		btSyncOffline.setSelected(dto.getMediaVO().isOffline());
		// Always selected here, unlike the favorite and offline buttons, whose state comes from
		// the media.
		btPlayList.setSelected(true);
		
		// The three labels share the LABEL type, and each button passes the type matching its
		// action.
		viewValidator.validateMedia(dto.getMediaVO(), ViewValidator.ButtonType.LABEL, textViewSongName);
		viewValidator.validateMedia(dto.getMediaVO(), ViewValidator.ButtonType.LABEL, textViewArtist);
		viewValidator.validateMedia(dto.getMediaVO(), ViewValidator.ButtonType.LABEL, textViewSongTime);
		viewValidator.validateMedia(dto.getMediaVO(), ViewValidator.ButtonType.PLAY_AFTER, btPlayAfter);
		viewValidator.validateMedia(dto.getMediaVO(), ViewValidator.ButtonType.FAVORITE, btFavorite);
		viewValidator.validateMedia(dto.getMediaVO(), ViewValidator.ButtonType.PLAYLIST, btPlayList);
		viewValidator.validateMedia(dto.getMediaVO(), ViewValidator.ButtonType.RADIO, btRadio);
		viewValidator.validateMedia(dto.getMediaVO(), ViewValidator.ButtonType.SHARE, btShare);
		viewValidator.validateMedia(dto.getMediaVO(), ViewValidator.ButtonType.OFFLINE, btSyncOffline);
		// Both indicators are looked up by media UID at bind time, so a row shows the state
		// current when it was last bound.
		imgPlayingNow.setBackgroundResource(CommonAdapterObserver.resolvePlayingNowButton(dto.getMediaVO().getUid()));
		imgIsOffline.setVisibility(CommonAdapterObserver.resolveIsOfflineButton(dto.getMediaVO().getUid()));

		// A mutable one-item list, so the play-after listener receives only this row's media.
		List<MediaDTO> mediaList = new ArrayList<MediaDTO>(Arrays.asList(dto.getMediaVO()));
		
		// The favorite and sync listeners each also receive the other's button, and each gets its
		// own spinner.
		btFavorite.setOnClickListener(new FavoriteMediaButtonListener(fragment, dto.getMediaVO(), btFavorite, btSyncOffline, spinnerFavorite));
		// This listener receives the whole playlist entry, while the others get the media or its
		// UID.
		btPlayList.setOnClickListener(new PlaylistManagerButtonListener(fragment, dto, btPlayList, spinnerPlaylist));
		btSyncOffline.setOnClickListener(new SyncMediaButtonListener(fragment, dto.getMediaVO(), btSyncOffline, btFavorite, spinnerSyncOffline));
		btPlayAfter.setOnClickListener(new PlayAfterMediaButtonListener(fragment, mediaList, ConsumeOriginType.PLAYLIST));
		btRadio.setOnClickListener(new PlayRadioButtonListener(fragment, RadioTypeEnum.MEDIA, dto.getMediaVO().getUid(), dto.getMediaVO().getName()));
		btShare.setOnClickListener(new ShareMediaButtonListener(fragment, dto.getMediaVO()));
		
        // A cover is loaded only when the album is non-null and its image list is non-null and
        // non-empty; only the first image is used.
        if (dto.getMediaVO().getAlbum() != null && dto.getMediaVO().getAlbum().getImages() != null && !dto.getMediaVO().getAlbum().getImages().isEmpty()) {
			// Posting defers URL parsing and display to a later main-thread turn, after this
			// getView call has returned; the parser is also given the view itself.
			songCover.post(new Runnable() {
				@Override
				public void run() {
					String url = imageUrlParser.parse(dto.getMediaVO().getAlbum().getImages().get(0).getPath(), songCover);
					imageLoader.displayImage(url, songCover);						
				}
			});
        } else {
			// Posted as well, so it runs after any load queued for the view's previous row.
			songCover.post(new Runnable() {
				@Override
				public void run() {
					// Cancelling stops a display still running for this view's previous row, and
					// the null drawable removes that row's cover.
					imageLoader.cancelDisplayTask(songCover);
					songCover.setImageDrawable(null);
				}
			});
        }
 
		return convertView;
	}
	
	/**
	 * Returns the list given to the constructor.
	 */
	public List<PlaylistMediaDTO> getMediaList() {
		return mediaList;
	}
	
}
