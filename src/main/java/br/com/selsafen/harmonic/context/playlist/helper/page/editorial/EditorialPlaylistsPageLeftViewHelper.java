/*
 * Backs the left page of an editorial playlist, which holds a single add-to-playlist button. When
 * the fragment reports new data, it unwraps the medias from the parent fragment's model, keeps
 * them in mediaList and lets ViewValidator set the button's state for the PLAYLIST case. A click
 * is routed through EditorialPlaylistsPageLeftAddPlaylistClickListener into
 * addPlaylistClickAction. On a new thread, that method builds an AddPlaylistEventDTO from the
 * model's playlist and dispatches an event that opens the user-playlist fragment.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.widget.ImageButton;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistMediaDTO;
import br.com.selsafen.business.entities.editorialplaylist.wrapper.EditorialPlaylistMediaDTOWrapper;
import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventData;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.validator.ViewValidator;
import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageLeftFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class EditorialPlaylistsPageLeftViewHelper implements IViewHelper {

    private EditorialPlaylistsPageLeftFragment fragment;
    /**
     * Filled only by playlistMediaListChanged, so it is null until the fragment first reports
     * data.
     */
    private List<MediaDTO> mediaList;
    private ViewValidator viewValidator;

    private ImageButton btAddPlaylist;

    /**
     * A null fragment is rejected, and the root layout must already hold bt_add_playlist, because
     * views are looked up and listeners set immediately.
     */
    public EditorialPlaylistsPageLeftViewHelper(EditorialPlaylistsPageLeftFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
        this.viewValidator = new ViewValidator(AndroidAdapter.getContext());

        this.findViewsById();
        this.setListeners();
    }

    @Override
    public void findViewsById() {
        btAddPlaylist = (ImageButton) fragment.getRootLayout().findViewById(R.id.bt_add_playlist);
    }

    @Override
    public void setListeners() {
        btAddPlaylist.setOnClickListener(new EditorialPlaylistsPageLeftAddPlaylistClickListener(this));
    }

    /**
     * This method will be called from fragment when data is ready to be changed
     *  @param playlistMediaList
     *
     */
    public void playlistMediaListChanged(List<EditorialPlaylistMediaDTO> playlistMediaList) {
        // unwrap
        this.mediaList = EditorialPlaylistMediaDTOWrapper.unwrapEditorialPlaylistMediaDTO(fragment.getParentBaseFragment().getModel().getMedias());
        // The list checked here comes from the parent model's medias, not from the
        // playlistMediaList argument.
        viewValidator.validateMediaList(mediaList, ViewValidator.ButtonType.PLAYLIST, btAddPlaylist);
    }

    /**
     * Method responsable to execute command and start action
     */
    final void addPlaylistClickAction() {
        // A new thread runs per click. getPlaylist() is read twice, once for the dto and once for
        // its name, so the model must hold a non-null playlist by then.
        Thread t = new Thread() {
            @Override
            public void run() {
                AddPlaylistEventDTO addPlaylistEventDTO = new AddPlaylistEventDTO();
                addPlaylistEventDTO.setEditorialPlaylistDTO(fragment.getParentBaseFragment().getModel().getPlaylist());
                // Customization to open playlist by editorial
                addPlaylistEventDTO.setReferenceType(HighlightReferenceType.EDITORIAL_PLAYLIST);
                // The playlist's name is passed as the base name in the event data.
                addPlaylistEventDTO.setPlaylistBaseName(fragment.getParentBaseFragment().getModel().getPlaylist().getName());

                // dispatch event
                AddPlaylistEventData event = new AddPlaylistEventData(EventsEnum.OPEN_PLAYLIST_MINHA_PLAYLIST_FRAGMENT, addPlaylistEventDTO, fragment.getActivity());
                // Unlike the play actions on the other pages, no verifier command follows this
                // dispatch.
                EventListenerDispatcher.getInstance().dispatch(event);

            }
        };
        t.start();
    }
}
