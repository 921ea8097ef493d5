/*
 * Binds each row of an editorial playlist's track list. It reuses or inflates the row view, fills
 * in name, artist and duration, marks the favorite and offline state, and passes every label and
 * action button through ViewValidator for the row's media. Each action button gets a listener
 * built around that media and the fragment. The cover load is posted to run later on the UI thread
 * and guarded by a view tag holding the row's media, so a row rebound to another item before the
 * post runs skips the load. All rows share the single ImageLoader instance.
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
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistMediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.common.clicklistener.FavoriteMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayAfterMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlayRadioButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.PlaylistAddMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.ShareMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.SyncMediaButtonListener;
import br.com.selsafen.harmonic.common.formatter.Formatter;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditorialPlaylistsPageMediaListAdapter extends ArrayAdapter<EditorialPlaylistMediaDTO> {
    /**
     * Supplies the activity's layout inflater and is handed to every button listener as the host.
     */
    private EditorialPlaylistsPageFragment fragment;
    private int resourceID;
    /**
     * Process-wide singleton from Universal Image Loader, shared with every other user of the
     * loader.
     */
    private ImageLoader imageLoader =ImageLoader.getInstance();
    private ImageUrlParser imageUrlParser = new ImageUrlParser(AndroidAdapter.getContext());
    private ViewValidator viewValidator;

    public EditorialPlaylistsPageMediaListAdapter(Context context, int resource, List<EditorialPlaylistMediaDTO> mediaDTOList, EditorialPlaylistsPageFragment fragment) {
        super(context, resource, mediaDTOList);
        this.fragment = fragment;
        resourceID = resource;
        viewValidator = new ViewValidator(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycling: a non-null convertView is reused as is, and GenericViewHolder.get below finds
        // the child views in both fresh and reused rows.
        if (convertView == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(resourceID, parent, false);
        }

        final ImageView songCover = GenericViewHolder.get(convertView, R.id.iv_playlist_cover);
        TextView textViewSongName = GenericViewHolder.get(convertView, R.id.tv_playlist_name);
        TextView textViewArtist = GenericViewHolder.get(convertView, R.id.tv_playlist_artist);
        TextView textViewSongTime = GenericViewHolder.get(convertView, R.id.tv_playlist_music_time);
        ImageView impPlayingNow = GenericViewHolder.get(convertView,R.id.img_playing_now);
        ImageView impIsOffline = GenericViewHolder.get(convertView,R.id.img_is_offline);
        ImageButton btFavorite = GenericViewHolder.get(convertView, R.id.bt_favorite);
        ImageButton btPlayList = GenericViewHolder.get(convertView, R.id.bt_add_playlist);
        ImageButton btSyncOffline = GenericViewHolder.get(convertView, R.id.bt_sync);
        ImageButton btPlayAfter = GenericViewHolder.get(convertView, R.id.bt_play_after);
        ImageButton btRadio = GenericViewHolder.get(convertView, R.id.bt_radio);
        ImageButton btShare = GenericViewHolder.get(convertView, R.id.bt_share);
        ProgressBar spinnerFavorite = GenericViewHolder.get(convertView, R.id.pb_favorite);
        ProgressBar spinnerSyncOffline = GenericViewHolder.get(convertView, R.id.pb_sync);


        // Every step below reads dto.getMedia() and assumes it is non-null.
        final EditorialPlaylistMediaDTO dto = getItem(position);

        textViewSongName.setText(dto.getMedia().getName());
        textViewArtist.setText(dto.getMedia().getDisplayArtist());
        textViewSongTime.setText(Formatter.formatDurationTime(dto.getMedia().getDuration()));

        // Selected state is set on every bind, so a recycled row never keeps the previous item's
        // favorite or offline look.
        btFavorite.setSelected(dto.getMedia().isFavorited());
        btSyncOffline.setSelected(dto.getMedia().isOffline());

        // Validation runs after text and selected state are set, so whatever the validator changes
        // on a label or button is the last change for this bind.
        viewValidator.validateMedia(dto.getMedia(), ViewValidator.ButtonType.LABEL, textViewSongName);
        viewValidator.validateMedia(dto.getMedia(), ViewValidator.ButtonType.LABEL, textViewArtist);
        viewValidator.validateMedia(dto.getMedia(), ViewValidator.ButtonType.LABEL, textViewSongTime);
        viewValidator.validateMedia(dto.getMedia(), ViewValidator.ButtonType.PLAY_AFTER, btPlayAfter);
        viewValidator.validateMedia(dto.getMedia(), ViewValidator.ButtonType.FAVORITE, btFavorite);
        viewValidator.validateMedia(dto.getMedia(), ViewValidator.ButtonType.PLAYLIST, btPlayList);
        viewValidator.validateMedia(dto.getMedia(), ViewValidator.ButtonType.RADIO, btRadio);
        viewValidator.validateMedia(dto.getMedia(), ViewValidator.ButtonType.SHARE, btShare);
        viewValidator.validateMedia(dto.getMedia(), ViewValidator.ButtonType.OFFLINE, btSyncOffline);

        // The playing-now icon and offline badge are looked up by media uid through
        // CommonAdapterObserver rather than read from the DTO's own flags.
        impPlayingNow.setBackgroundResource(CommonAdapterObserver.resolvePlayingNowButton(dto.getMedia().getUid()));
        impIsOffline.setVisibility(CommonAdapterObserver.resolveIsOfflineButton(dto.getMedia().getUid()));

        // The play-after listener takes a list, so the single media is wrapped in a one-element
        // ArrayList; Arrays.asList alone would return a fixed-size list.
        final List<MediaDTO> mediaList = new ArrayList<MediaDTO>(Arrays.asList(dto.getMedia()));

        // Favorite and sync listeners each get the other button and their own spinner. New
        // listeners replace those left from the row's previous item.
        btFavorite.setOnClickListener(new FavoriteMediaButtonListener(fragment, dto.getMedia(), btFavorite, btSyncOffline, spinnerFavorite));
        btSyncOffline.setOnClickListener(new SyncMediaButtonListener(fragment, dto.getMedia(), btSyncOffline, btFavorite, spinnerSyncOffline));
        btPlayList.setOnClickListener(new PlaylistAddMediaButtonListener(fragment, dto.getMedia()));
        btPlayAfter.setOnClickListener(new PlayAfterMediaButtonListener(fragment, mediaList, ConsumeOriginType.PLAYLIST_EDITORIAL));
        // The radio is seeded from this one media, by uid and name, with type MEDIA.
        btRadio.setOnClickListener(new PlayRadioButtonListener(fragment, RadioTypeEnum.MEDIA, dto.getMedia().getUid(), dto.getMedia().getName()));
        btShare.setOnClickListener(new ShareMediaButtonListener(fragment, dto.getMedia()));

        // The cover is requested only when the album exists and has at least one image. A null
        // album, null image list or empty image list clears the cover instead.
        songCover.setTag(R.id.iv_playlist_cover, dto.getMedia());
        if(dto.getMedia().getAlbum() != null
                && dto.getMedia().getAlbum().getImages() != null
                && !dto.getMedia().getAlbum().getImages().isEmpty()){

            // The URL parse and load run in a later UI-thread pass rather than inside getView, and
            // the parser is handed the cover view itself.
            songCover.post(new Runnable() {
                @Override
                public void run() {
                    // This is a reference comparison. If the row was rebound to another media
                    // after this Runnable was posted, the tag no longer matches and this stale
                    // request is dropped.
                    if (songCover.getTag(R.id.iv_playlist_cover) != dto.getMedia()) {
                        return;
                    }
                    // Only the album's first image is used as the cover.
                    final String url = imageUrlParser.parse(dto.getMedia().getAlbum().getImages().get(0).getPath(), songCover);
                    imageLoader.displayImage(url, songCover);
                }
            });
        } else {
            // Cancelling any pending load for this view keeps an earlier item's cover from landing
            // on this row after it is cleared.
            imageLoader.cancelDisplayTask(songCover);
            songCover.setImageDrawable(null);
        }
        return convertView;
    }
}
