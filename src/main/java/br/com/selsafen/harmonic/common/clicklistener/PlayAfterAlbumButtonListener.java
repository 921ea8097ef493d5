/*
 * Appends an album's playable media to the playback queue without clearing it. One constructor
 * takes a ready media list and consume origin, and onClick sends that list straight to callEvent.
 * The other takes an album uid, so onClick runs AlbumFindByUidPageCommand and repositorySuccess
 * passes the returned medias to callEvent. callEvent filters the media by streaming permission,
 * and for collections also by favorite state, then dispatches a PLAYLIST_ADD_MEDIAS_BEHAVIOUR
 * event and shows success feedback. With the uid constructor, consumeOriginType stays null and is
 * passed on as null.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.album.command.AlbumFindByUidPageCommand;
import br.com.selsafen.business.entities.album.dto.AlbumPageDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentSmartphone;
import br.com.selsafen.harmonic.common.permission.PermissionsUtil;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistAddMediasEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistAddMediasEventData;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class PlayAfterAlbumButtonListener implements View.OnClickListener,
        IRepositoryListener<ReturnModel> {

    private BaseFragmentErrorSupport fragment;
    /**
     * Set only by the first constructor; its being null is what sends onClick down the album fetch
     * path.
     */
    private List<MediaDTO> mediaList;
    private ConsumeOriginType consumeOriginType;
    /**
     * Set only by the second constructor, and read only when mediaList is null.
     */
    private String albumUid;
    /**
     * Keeps its default of false with the first constructor, so a ready list is filtered only by
     * streaming permission.
     */
    private boolean isCollection = false;

    public PlayAfterAlbumButtonListener(BaseFragmentErrorSupport fragment, List<MediaDTO> mediaList, ConsumeOriginType consumeOriginType) {
        Validator.notNull(fragment, "fragment");
        Validator.notNull(mediaList, "mediaList");
        Validator.notNull(consumeOriginType, "consumeOriginType");
        this.fragment = fragment;
        this.mediaList = mediaList;
        this.consumeOriginType = consumeOriginType;
    }

    /**
     * Leaves mediaList null, so each click fetches the album again rather than reusing an earlier
     * result.
     */
    public PlayAfterAlbumButtonListener(BaseFragmentSmartphone fragment, String albumUid, boolean isCollection) {
        Validator.notNull(fragment, "fragment");
        Validator.notNull(albumUid, "albumUid");
        this.fragment = fragment;
        this.albumUid = albumUid;
        this.isCollection = isCollection;
    }

    // The connectivity check of AspectOnClickConnectivity is woven around this method.
    @Override
    public void onClick(View v) {
        GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass().getSimpleName(), "SwipeCover", "clickAddReproductionList", null);

        if (mediaList != null) {
            callEvent(mediaList, consumeOriginType);
        } else {

            try {
                // The uid is wrapped together with the fixed values 0 and 20 as the command input,
                // so the whole fetch path works from that one request.
                IncomingParameters<String> incoming = IncomingParametersWrapper.wrapIncomingParameters(albumUid, 0, 20);
                albumFindCommand(incoming);

            } catch (Exception e) {
                if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                    fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), e);
                }
            }
        }
    }

    /**
     * The command is built with this object as its IRepositoryListener constructor argument, so
     * its result arrives in repositorySuccess or repositoryFail.
     */
    private void albumFindCommand(IncomingParameters<String> incoming) throws Exception {
        CommandCreatorParams<AlbumFindByUidPageCommand, IncomingParameters<String>> params = new CommandCreatorParams.Builder<AlbumFindByUidPageCommand, IncomingParameters<String>>()
                .commandClass(AlbumFindByUidPageCommand.class)
                .commandConstructorParameters(this)
                .commandConstructorParameterTypes(IRepositoryListener.class)
                .commandExecutionIncomingParameters(incoming).build();

        CommandProxy<AlbumFindByUidPageCommand, IncomingParameters<String>> command = CommandFactory.createCommandProxy(params);

        command.execute(AndroidAdapter.getContext());
    }

    private void callEvent(List<MediaDTO> mediaList, ConsumeOriginType consumeOriginType) {
        // A null or empty list ends the call with no event and no feedback.
        if (mediaList != null && !mediaList.isEmpty()) {


            // The event and the feedback dialog both need the activity, so nothing happens once it
            // is no longer running.
            if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
                PlaylistAddMediasEventDTO eventDTO = new PlaylistAddMediasEventDTO();
                // The existing queue is kept and the new media are added to it.
                eventDTO.setClearPlayist(false);
                eventDTO.setConsumeOriginType(consumeOriginType);
                // Playback starts on its own only when the queue was empty: a size of 0 gives
                // true, and any larger size gives false.
                if (PlaylistManager.getInstance().size() > 0) {
                    eventDTO.setPlayWhenReady(false);
                } else {
                    eventDTO.setPlayWhenReady(true);
                }
                List<ExtendedMediaDTO> exMediaList;
                // For a collection, each item must be favorited and have streaming permission, and
                // is converted one at a time; other albums are filtered and converted by
                // PermissionsWrapper.
                if (isCollection) {
                    exMediaList = new ArrayList<>();
                    for (MediaDTO media : mediaList) {
                        if (media.isFavorited() && PermissionsUtil.hasStreamingPermission(media)) {
                            exMediaList.add(ExtendedMediaDTOParser.parseToPlaylistMediaDTO(media));
                        }
                    }
                } else {
                    exMediaList = PermissionsWrapper.wrapAllMediasThatHaveStreamingPermission(mediaList);
                }

                // The filtered list may be empty. Then no event is dispatched and no feedback is
                // shown.
                if (exMediaList == null || exMediaList.isEmpty()) {
                    return;
                }
                eventDTO.setMediaList(exMediaList);


                // The event carries the fragment's activity along with the filled DTO and is
                // handed to the shared dispatcher.
                PlaylistAddMediasEventData event = new PlaylistAddMediasEventData(EventsEnum.PLAYLIST_ADD_MEDIAS_BEHAVIOUR,
                        eventDTO, fragment.getActivity());
                EventListenerDispatcher.getInstance().dispatch(event);
                // Feedback is shown right after dispatching the event, without waiting for the
                // playlist to report back.
                FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(fragment.getChildFragmentManager());
            }
        }
    }



    @Override
    public void repositorySuccess(ReturnModel r) {
        // The payload is cast to AlbumPageDTO; a null page or a null media list ends the call with
        // no event and no error.
        AlbumPageDTO albumPage = (AlbumPageDTO) r.getPayload();
        if (albumPage != null && albumPage.getMedias() != null) {
            callEvent(albumPage.getMedias(), consumeOriginType);
        }
    }

    @Override
    public void repositoryFail(ReturnModel r) {


        // A failed album fetch only shows the default error while the activity is running; no
        // event is dispatched.
        if (ActivityUtil.isActivityRunning(fragment.getActivity())) {
            fragment.getErrorManager().showDefaultErrorMessage(fragment.getActivity(), r.getException());

        }
    }


}
