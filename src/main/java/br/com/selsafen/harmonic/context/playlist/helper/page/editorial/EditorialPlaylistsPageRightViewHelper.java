/*
 * Backs the right page of an editorial playlist, which has play-after and share buttons. When the
 * fragment reports new data, the unwrapped medias are stored in mediaList. The share button then
 * gets a fresh SharePlaylistButtonListener bound to the parent model, and ViewValidator sets the
 * state of both buttons. The play-after click is routed through
 * EditorialPlaylistsPageRightPlayAfterClickListener into playAfterClickAction. On a new thread,
 * that method filters mediaList to medias with streaming permission, hands them to a
 * PlayAfterMediaButtonListener, and then runs the parent's verifier command.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.view.View;
import android.widget.ImageButton;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistMediaDTO;
import br.com.selsafen.business.entities.editorialplaylist.wrapper.EditorialPlaylistMediaDTOWrapper;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.PlayAfterMediaButtonListener;
import br.com.selsafen.harmonic.common.clicklistener.SharePlaylistButtonListener;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageRightFragment;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class EditorialPlaylistsPageRightViewHelper implements IViewHelper {

    private EditorialPlaylistsPageRightFragment fragment;
    /**
     * Written by playlistMediaListChanged and read by the play-after thread; it is null before the
     * first data report.
     */
    private List<MediaDTO> mediaList;
    private ViewValidator viewValidator;

    private ImageButton btPlayAfter;
    private ImageButton btShare;

    public EditorialPlaylistsPageRightViewHelper(EditorialPlaylistsPageRightFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        this.viewValidator = new ViewValidator(AndroidAdapter.getContext());

        this.findViewsById();
        this.setListeners();
    }

    @Override
    public void findViewsById() {
        btPlayAfter = (ImageButton) fragment.getRootLayout().findViewById(R.id.bt_play_after);
        btShare = (ImageButton) fragment.getRootLayout().findViewById(R.id.bt_share);
    }

    @Override
    public void setListeners() {
        // Only play-after is wired at construction. Share is wired in playlistMediaListChanged,
        // once the parent model holds data.
        btPlayAfter.setOnClickListener(new EditorialPlaylistsPageRightPlayAfterClickListener(this));
    }

    /**
     * This method will be called from fragment when data is ready to be changed
     *
     * @param playlistMediaList
     */
    public void playlistMediaListChanged(List<EditorialPlaylistMediaDTO> playlistMediaList) {
        // unwrap
        this.mediaList = EditorialPlaylistMediaDTOWrapper.unwrapEditorialPlaylistMediaDTO(playlistMediaList);
        // Replaced on every data change, so the share listener holds the model returned by the
        // most recent call.
        btShare.setOnClickListener(new SharePlaylistButtonListener(fragment, fragment.getParentBaseFragment().getModel()));
        viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.PLAY_AFTER, btPlayAfter);
        viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.SHARE, btShare);
    }

    /**
     * Method responsable to execute command and start action
     */
    final void playAfterClickAction(final View v) {
        Thread t = new Thread() {
            @Override
            public void run() {
                // Keeps only the medias with streaming permission from the list stored at the last
                // data change.
                ArrayList<ExtendedMediaDTO> mediaListToEvent = (ArrayList<ExtendedMediaDTO>) PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(mediaList);
                if (mediaListToEvent != null && mediaListToEvent.size() > 0) {
                    // Reuses the common play-after listener by calling its onClick directly with
                    // the clicked view, with consumption tagged as PLAYLIST_EDITORIAL.
                    PlayAfterMediaButtonListener listener = new PlayAfterMediaButtonListener(fragment, mediaListToEvent, ConsumeOriginType.PLAYLIST_EDITORIAL);
                    listener.onClick(v);
                }
                // call verifier in the end of all operations
                fragment.getParentBaseFragment().callEditorialPlaylistVerifierCommand();
            }
        };
        t.start();
    }
}
