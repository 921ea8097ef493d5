/*
 * Wires the favorite, add-to-playlist and sync buttons from the root layout to listeners that each
 * keep this helper and read its package-private views and fragment. The current media is fetched
 * from PlaylistManager on every request, so each action uses whatever is playing at click time.
 * Adding to a playlist is deferred: the add listener collapses the player with panelListener, and
 * the add runs only when the panel reports the collapse.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.clicklistener.PlaylistAddMediaButtonListener;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout;
import br.com.selsafen.infra.util.Validator;

public class LeftContentViewHelper {

    PlayerFragment fragment;
    private View rootLayout;

    ImageButton btFavorite;
    private ImageButton btAddPlaylist;
    ImageButton btSync;
    ProgressBar spinnerFavorite;
    ProgressBar spinnerSyncOffline;

    /**
     * Only the collapse callback does anything. It runs the add-to-playlist action for the current
     * media, then removes itself, so a later collapse does not add the media again.
     */
    SlidingUpPanelLayout.PanelSlideListener panelListener = new SlidingUpPanelLayout.PanelSlideListener() {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelExpanded(View panel) {
        }

        @Override
        public void onPanelCollapsed(View panel) {
            MediaDTO mediaDTO = getCurrentMediaDTO();
            new PlaylistAddMediaButtonListener(fragment, mediaDTO).onClick(panel);
            fragment.removeCollapsePanelAnimationListener(this);
        }

        @Override
        public void onPanelAnchored(View panel) {
        }
    };

    public LeftContentViewHelper(PlayerFragment fragment, View rootLayout) {

        Validator.notNull(fragment, "fragment");
        Validator.notNull(rootLayout, "rootLayout");

        this.fragment = fragment;
        this.rootLayout = rootLayout;

        // findViewsById must run first, because setListeners calls setOnClickListener on the
        // buttons it assigns.
        findViewsById();
        setListeners();
    }

    private void findViewsById() {
        btFavorite = (ImageButton) this.rootLayout.findViewById(R.id.bt_favorite);
        btAddPlaylist = (ImageButton) this.rootLayout.findViewById(R.id.bt_add_playlist);
        btSync = (ImageButton) this.rootLayout.findViewById(R.id.bt_sync);

        spinnerFavorite = (ProgressBar) this.rootLayout.findViewById(R.id.pb_favorite);
        spinnerSyncOffline = (ProgressBar) this.rootLayout.findViewById(R.id.pb_sync);
    }

    private void setListeners() {
        this.btFavorite.setOnClickListener(new FavoriteClickListener(this));
        this.btAddPlaylist.setOnClickListener(new AddPlaylistClickListener(this));
        this.btSync.setOnClickListener(new SyncClickListener(this));
    }

    /**
     * Casts PlaylistManager's current media to ExtendedMediaDTO; SyncClickListener takes this form
     * together with the converted one.
     */
    final ExtendedMediaDTO getCurrentMedia() {
        return (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();
    }

    final MediaDTO getCurrentMediaDTO() {
        // Converts the current media through ExtendedMediaDTOParser for the listeners that take a
        // plain MediaDTO.
        return ExtendedMediaDTOParser.parseToMediaDTO(this.getCurrentMedia());
    }

    public ImageButton getBtFavorite() {
        return btFavorite;
    }

    public ImageButton getBtAddPlaylist() {
        return btAddPlaylist;
    }

    public ImageButton getBtSync() {
        return btSync;
    }

}
