/*
 * Binds each queued media item to a row view in the player's queue list and wires the row's
 * buttons. getView fills the texts, the playing-now and offline indicators and the button states
 * from the item and its MediaDTO form, then attaches a fresh listener to each button. The
 * playlist, radio and remove listeners in this package use the adapter's package-private fields
 * directly. The playlist button stores the clicked position and starts a panel collapse, and
 * panelListener reads that position once the panel has collapsed. Removal edits the shared list
 * first, then updates PlaylistManager on a background thread, and collapses the player when the
 * queue becomes empty.
 */
package br.com.selsafen.harmonic.playercontext.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.adapter.observer.CommonAdapterObserver;
import br.com.selsafen.harmonic.common.clicklistener.FavoriteMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.ShareMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.SyncMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventData;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.formatter.Formatter;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.common.view.GenericViewHolder;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.List;

/**
 * The list passed to the ArrayAdapter constructor is the same instance kept in mediaDTOList, so
 * removing from mediaDTOList changes what the adapter shows once notifyDataSetChanged is called.
 */
public class MediaQueueAdapter extends ArrayAdapter<ExtendedMediaDTO> {

    /**
     * Index of the row whose add-to-playlist button was clicked last. PlaylistButtonListener
     * writes it before the collapse starts and onPanelCollapsed reads it afterwards, so it must
     * still point to an item in the list when the collapse finishes.
     */
    int clickAddPlaylistPosition;
    /**
     * Package-private, like mediaDTOList and panelListener, so the button listeners in this
     * package can reach the fragment, the backing list and this listener.
     */
    PlayerFragment fragment;
    List<ExtendedMediaDTO> mediaDTOList;
    private int resourceID;
    private ViewValidator viewValidator;

    /**
     * Only the collapse callback acts. PlaylistButtonListener hands this listener to the
     * fragment's collapseAnimation.
     */
    SlidingUpPanelLayout.PanelSlideListener panelListener = new SlidingUpPanelLayout.PanelSlideListener() {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            // nao utilizado
        }

        @Override
        public void onPanelExpanded(View panel) {
            // nao utilizado
        }

        @Override
        public void onPanelCollapsed(View panel) {

            // Skips the event when there is no list or when the stored slot holds null.
            if (mediaDTOList != null && mediaDTOList.get(clickAddPlaylistPosition) != null) {

                AddPlaylistEventDTO mDTO = new AddPlaylistEventDTO();
                MediaDTO mediaDTO = ExtendedMediaDTOParser.parseToMediaDTO(mediaDTOList.get(clickAddPlaylistPosition));
                mDTO.setMediaDTO(mediaDTO);
                // The playlist base name comes from the converted MediaDTO's name, not from the
                // show name that the row displays.
                mDTO.setPlaylistBaseName(mediaDTO.getName());
                AddPlaylistEventData event = new AddPlaylistEventData(EventsEnum.OPEN_PLAYLIST_MINHA_PLAYLIST_FRAGMENT, mDTO, fragment.getActivity());
                EventListenerDispatcher.getInstance().dispatch(event);

                // Removes itself from the fragment after dispatching, since it is shared by every
                // row's playlist button.
                fragment.removeCollapsePanelAnimationListener(this);
            }
        }

        @Override
        public void onPanelAnchored(View panel) {
            // nao utilizado
        }
    };

    /**
     * textViewResourceID is used as the whole row layout that getView inflates, not as the id of a
     * TextView.
     */
    public MediaQueueAdapter(Context context, int textViewResourceID, List<ExtendedMediaDTO> list, PlayerFragment fragmentInst) {
        super(context, textViewResourceID, list);
        fragment = fragmentInst;
        resourceID = textViewResourceID;
        mediaDTOList = list;
        viewValidator = new ViewValidator(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows skip inflation. attachToRoot is false because the list attaches the
        // returned row itself.
        if (convertView == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            convertView = inflater.inflate(resourceID, parent, false);
        }

        // The lookups happen before the try block so that the catch block can still blank these
        // views.
        TextView txtMusicPosition = GenericViewHolder.get(convertView, R.id.tv_music_position);
        TextView txtMusicName = GenericViewHolder.get(convertView, R.id.tv_music_name);
        TextView txtMusicDuration = GenericViewHolder.get(convertView, R.id.tv_music_duration);
        ImageView imgPlayingNow = GenericViewHolder.get(convertView, R.id.img_playing_now);
        ImageView imgIsOffline = GenericViewHolder.get(convertView, R.id.img_is_offline);
        ImageButton btFavorite = GenericViewHolder.get(convertView, R.id.bt_favorite);
        ImageButton btPlayList = GenericViewHolder.get(convertView, R.id.bt_add_playlist);
        ImageButton btSyncOffline = GenericViewHolder.get(convertView, R.id.bt_sync);
        ImageButton btRemoveFromQueue = GenericViewHolder.get(convertView, R.id.bt_remove_from_queue);
        ImageButton btRadio = GenericViewHolder.get(convertView, R.id.bt_radio);
        ImageButton btShare = GenericViewHolder.get(convertView, R.id.bt_share);

        ProgressBar spinnerFavorite = GenericViewHolder.get(convertView, R.id.pb_favorite);
        ProgressBar spinnerSyncOffline = GenericViewHolder.get(convertView, R.id.pb_sync);

        // In SHOW mode the playing-now indicator is resolved from the row's position within the
        // list; otherwise it is resolved from the media uid.
        boolean isPlayingShow = PlaylistManager.getInstance().getBehaviourName().equals("SHOW");

        ExtendedMediaDTO dto;

        try {
            // getItem sits inside the try block, so a failing lookup or conversion falls through
            // to the catch block's blanking.
            dto = getItem(position);

            MediaDTO mediaDTO = ExtendedMediaDTOParser.parseToMediaDTO(dto);

            if (isPlayingShow) {
                imgPlayingNow.setBackgroundResource(CommonAdapterObserver.resolvePlayingNowButton(position, mediaDTOList));
            } else {
                imgPlayingNow.setBackgroundResource(CommonAdapterObserver.resolvePlayingNowButton(dto.getUid()));
            }

            boolean isStored = OfflinePeterGriffin.getInstance().isMediaStored(dto.getUid());
            imgIsOffline.setVisibility(isStored ? View.VISIBLE : View.GONE);

            // Positions are shown 1-based: the item at position 0 shows "1".
            txtMusicPosition.setText(String.valueOf(position + 1));

            // Prefers a non-empty show name. If getMediaShowName() returns "" or null, the row
            // shows getMediaName() instead.
            String name = (dto.getMediaShowName() != null && !dto.getMediaShowName().equals("")
                    ? dto.getMediaShowName() : dto.getMediaName());

            txtMusicName.setText(name);
            txtMusicDuration.setText(Formatter.formatDurationTime(dto.getDuration()));

            btFavorite.setSelected(mediaDTO.isFavorited());
            btSyncOffline.setSelected(mediaDTO.isOffline());
            // showing/GONE button(s)
            viewValidator.validateMedia(mediaDTO, ViewValidator.ButtonType.PLAY_AFTER, btRemoveFromQueue, isPlayingShow);
            // The favorite, radio and offline checks take no isPlayingShow argument, unlike the
            // queue-removal, playlist and share checks.
            viewValidator.validateMedia(mediaDTO, ViewValidator.ButtonType.FAVORITE, btFavorite);
            viewValidator.validateMedia(mediaDTO, ViewValidator.ButtonType.PLAYLIST, btPlayList, isPlayingShow);
            viewValidator.validateMedia(mediaDTO, ViewValidator.ButtonType.RADIO, btRadio);
            viewValidator.validateMedia(mediaDTO, ViewValidator.ButtonType.SHARE, btShare, isPlayingShow);
            viewValidator.validateMedia(mediaDTO, ViewValidator.ButtonType.OFFLINE, btSyncOffline);

            // Button Listeners
            btFavorite.setOnClickListener(new FavoriteMediaButtonListener(fragment, mediaDTO, btFavorite, btSyncOffline, spinnerFavorite));

            // New listeners are set on every bind, so a recycled row never keeps a listener tied
            // to its previous item. This one captures only the position, which is resolved against
            // the list after the panel collapses.
            btPlayList.setOnClickListener(new PlaylistButtonListener(MediaQueueAdapter.this, position));

            btRadio.setOnClickListener(new RadioButtonListener(MediaQueueAdapter.this, dto));

            btSyncOffline.setOnClickListener(new SyncMediaButtonListener(fragment, dto, mediaDTO, btSyncOffline, btFavorite, spinnerSyncOffline));

            btShare.setOnClickListener(new ShareMediaButtonListener(fragment, dto));

            // Captures the item itself; RemoveButtonListener removes it from the list by object
            // equality.
            btRemoveFromQueue.setOnClickListener(new RemoveButtonListener(MediaQueueAdapter.this, dto));

        } catch (Exception ex) {
            Log.e("MediaQueueAdapter", "Error binding queue row at position " + position, ex);
            // A view that is not a queue row (the list's footer) has none of these views.
            if (txtMusicPosition == null) {
                return convertView;
            }
            // Clearing the texts and listeners stops a recycled row from showing, or acting on,
            // the item it was bound to before.
            txtMusicPosition.setText("");
            txtMusicName.setText("");
            txtMusicDuration.setText("");
            btFavorite.setOnClickListener(null);
            btPlayList.setOnClickListener(null);
            btRadio.setOnClickListener(null);
            btSyncOffline.setOnClickListener(null);
            btShare.setOnClickListener(null);
            btRemoveFromQueue.setOnClickListener(null);
        }

        return convertView;
    }

    final void collapse() {

        // A Handler on the main looper runs the collapse on the UI thread whatever thread calls
        // this, half a second after the call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.clearPlaylistAndCollapsePlayer();
            }
        }, 500L);
    }

    final void removeMediaFromPlaylistManager(final ExtendedMediaDTO dto) {

        // Each call starts its own thread, so removals from rapid clicks reach PlaylistManager in
        // no guaranteed order.
        new Thread() {
            @Override
            public void run() {
                PlaylistManager.getInstance().removeMedia(dto);
            }
        }.start();

    }

}
