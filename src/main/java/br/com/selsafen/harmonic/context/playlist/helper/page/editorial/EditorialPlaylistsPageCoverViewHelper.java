/*
 * Binds the cover page of an editorial playlist. It looks up four views in the fragment's root
 * layout and wires the play button. It enables or disables that button whenever the fragment
 * reports new playlist data. A click is routed through
 * EditorialPlaylistsPageCoverPlayClickListener back into playClickAction, which reads the medias
 * held by the parent fragment's model on a new thread. If that list is null or empty it shows an
 * info dialog; otherwise it dispatches a create-playlist event carrying only the medias that have
 * streaming permission, then runs the parent's editorial verifier command.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistMediaDTO;
import br.com.selsafen.business.entities.editorialplaylist.wrapper.EditorialPlaylistMediaDTOWrapper;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageCoverFragment;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class EditorialPlaylistsPageCoverViewHelper implements IViewHelper {

    private EditorialPlaylistsPageCoverFragment fragment;
    private ViewValidator viewValidator;

    private LinearLayout linearLayoutFourImages;
    private TextView textViewPageName;
    private TextView textViewPageAutor;
    private Button btPlay;

    /**
     * Rejects a null fragment through Validator.notNull, and the fragment's root layout must
     * already exist because views are looked up right away. findViewsById has to run before
     * setListeners, which dereferences btPlay.
     */
    public EditorialPlaylistsPageCoverViewHelper(EditorialPlaylistsPageCoverFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        this.viewValidator = new ViewValidator(AndroidAdapter.getContext());

        this.findViewsById();
        this.setListeners();
    }

    @Override
    public void findViewsById() {
        // Each lookup casts the found view to its widget class, so the layout must contain these
        // ids with matching view types.
        linearLayoutFourImages = (LinearLayout) fragment.getRootLayout().findViewById(R.id.ll_playlist_page_four_images);
        textViewPageName = (TextView) fragment.getRootLayout().findViewById(R.id.tv_playlist_page_name);
        textViewPageAutor = (TextView) fragment.getRootLayout().findViewById(R.id.tv_playlist_page_autor);
        btPlay = (Button) fragment.getRootLayout().findViewById(R.id.bt_media_play);
    }

    @Override
    public void setListeners() {
        btPlay.setOnClickListener(new EditorialPlaylistsPageCoverPlayClickListener(this));
    }

    /**
     * This method will be called from fragment when data is ready to be changed
     *
     * @param playlistMediaList
     */
    public void playlistMediaListChanged(List<EditorialPlaylistMediaDTO> playlistMediaList) {
        // unwrap
        viewValidator.validateMediaList(EditorialPlaylistMediaDTOWrapper.unwrapEditorialPlaylistMediaDTO(playlistMediaList), ViewValidator.ButtonType.PLAY_ALBUM, btPlay);
    }

    /**
     * Method responsable to execute command and start action
     */
    final void playClickAction() {
        // A fresh thread is started for each click, and the model's medias are read again on every
        // run, so it acts on whatever list the model holds at that moment.
        Thread t = new Thread() {
            @Override
            public void run() {

                // Null and empty lists take the same path: an info dialog, no event and no
                // verifier call.
                if (fragment.getParentBaseFragment().getModel().getMedias() == null
                        ||
                        fragment.getParentBaseFragment().getModel().getMedias().size() == 0) {

                    FeedbackMessageDialogTools.showFeedbackMessage(fragment.getActivity().getSupportFragmentManager(),
                            AndroidAdapter.getContext().getString(R.string.playlist_empty_toast),
                            null,
                            DialogTypeEnum.INFO);
                } else {

                    // Filters the model's medias down to those with streaming permission. If none
                    // pass, no event is sent, but the verifier below still runs.
                    List<ExtendedMediaDTO> mediaList = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(fragment.getParentBaseFragment().getModel().getMedias());

                    if (mediaList != null && mediaList.size() > 0) {

                        PlaylistMediaEventDTO dto = new PlaylistMediaEventDTO();
                        // Playback is set to start at index 0, the first permitted media, and to
                        // begin as soon as the player is ready.
                        dto.setPosition(0);
                        dto.setPlayPositionWhenReady(true);
                        // The event gets its own ArrayList built from the filtered list, with
                        // PLAYLIST_EDITORIAL set as the consume origin on the next line.
                        dto.setMediaList(new ArrayList<ExtendedMediaDTO>(mediaList));
                        dto.setConsumeOriginType(ConsumeOriginType.PLAYLIST_EDITORIAL);

                        // The same dto is given to the event constructor and again through
                        // setParam.
                        PlaylistMediaEventData event = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, dto, fragment.getActivity());
                        event.setParam(dto);

                        // Hands the event to the singleton dispatcher, tagged with
                        // PLAYLIST_CREATE_MEDIA_BEHAVIOUR.
                        EventListenerDispatcher.getInstance().dispatch(event);
                    }

                    // call verifier in the end of all operations
                    fragment.getParentBaseFragment().callEditorialPlaylistVerifierCommand();
                }

            }
        };
        t.start();
    }

    /**
     * Accessors return the views found during construction.
     */
    public LinearLayout getLinearLayoutFourImages() {
        return linearLayoutFourImages;
    }

    public TextView getTextViewPageAutor() {
        return textViewPageAutor;
    }

    public TextView getTextViewPageName() {
        return textViewPageName;
    }

    public Button getBtPlay() {
        return btPlay;
    }
}
