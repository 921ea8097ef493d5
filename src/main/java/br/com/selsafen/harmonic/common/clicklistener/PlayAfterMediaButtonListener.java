/*
 * Adds one or more medias to the end of the player's playlist when a button is clicked, with the
 * click first passed through the AspectJ connectivity aspect. onClick builds a join point from the
 * static part prepared once at class load. It then hands a closure holding this listener, the view
 * and that join point to AspectOnClickConnectivity.onClickAround. The click's work sits in the
 * static onClick_aroundBody0, which reaches the listener's fields through its first argument. Each
 * constructor fills one of two media lists, and getMediasToEvent turns whichever is set into the
 * list sent in a PlaylistAddMediasEventData through EventListenerDispatcher.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackDialogTool;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistAddMediasEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistAddMediasEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PlayAfterMediaButtonListener implements View.OnClickListener {

    /**
     * Describes the onClick execution to the AspectJ runtime; it is filled once by the static
     * initializer, so every click reuses it instead of rebuilding the signature.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private BaseFragment fragment;
    /**
     * Each constructor assigns only one of the two lists; the other stays null, and the null test
     * in getMediasToEvent relies on that to pick the source.
     */
    private List<MediaDTO> mediaDTOList;
    private List<ExtendedMediaDTO> mediaExtendedList;
    private ConsumeOriginType consumeOriginType;

    static {
        // Runs at class load, so onClickStaticPart is set before any instance can receive a click.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PlayAfterMediaButtonListener.java", PlayAfterMediaButtonListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.common.clicklistener.PlayAfterMediaButtonListener", "android.view.View", "v", "",
                "void"), 56);
    }

    /**
     * Keeps the caller's list reference as given, so changes made to that list later are seen on
     * the next click.
     */
    public PlayAfterMediaButtonListener(final BaseFragment fragment, final List<MediaDTO> mediaDTOList, final ConsumeOriginType consumeOriginType) {
        Validator.notNull(fragment, "fragment");
        Validator.notNull(mediaDTOList, "mediaDTOList");
        Validator.notNull(consumeOriginType, "consumeOriginType");

        this.fragment = fragment;
        this.mediaDTOList = mediaDTOList;
        this.consumeOriginType = consumeOriginType;
    }

    /**
     * Taking ArrayList keeps the two constructors distinct, since List<MediaDTO> and
     * List<ExtendedMediaDTO> have the same erasure and could not both be overloads.
     */
    public PlayAfterMediaButtonListener(final BaseFragment fragment, final ArrayList<ExtendedMediaDTO> mediaExtendedList, final ConsumeOriginType consumeOriginType) {
        Validator.notNull(fragment, "fragment");
        Validator.notNull(mediaExtendedList, "mediaExtendedList");
        Validator.notNull(consumeOriginType, "consumeOriginType");

        this.fragment = fragment;
        this.mediaExtendedList = mediaExtendedList;
        this.consumeOriginType = consumeOriginType;
    }

    // The click is handed to the connectivity aspect, which decides whether the body runs.
    @Override
    public void onClick(final View v) {
        try {
            // Binds the shared static part to this call's target and its View argument.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] state = {this, v, point};
            connectivity.onClickAround(new PlayAfterMediaButtonListenerClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked throwable from onClickAround leave a method that declares
            // none; the RuntimeException return type only lets the call be written after throw.
            throw rethrow(throwable);
        }
    }

    static final void onClick_aroundBody0(PlayAfterMediaButtonListener listener, View v, JoinPoint point) {
        // Tracked before the emptiness and activity checks, so a click on an empty list or a
        // finished activity is still recorded.
        GoogleAnalyticsTracker.trackAnalyticsAction(listener.fragment.getClass().getSimpleName(), "SwipeMedia", "clickAddReproductionList", null);

        // Both lists are tested because only one is ever set; when the set list is empty nothing
        // is dispatched and no dialog appears.
        if (((listener.mediaDTOList != null) && !listener.mediaDTOList.isEmpty()) || ((listener.mediaExtendedList != null) && !listener.mediaExtendedList.isEmpty())) {
            if (ActivityUtil.isActivityRunning(listener.fragment.getActivity())) {
                PlaylistAddMediasEventDTO playlistEventDTO = new PlaylistAddMediasEventDTO();
                // False keeps the current queue and appends the new medias to it.
                playlistEventDTO.setClearPlayist(false);
                playlistEventDTO.setConsumeOriginType(listener.consumeOriginType);

                // Example: with 3 items already queued, the medias are added without starting
                // playback; with an empty playlist, size 0 makes them start at once.
                if (PlaylistManager.getInstance().size() > 0) {
                    playlistEventDTO.setPlayWhenReady(false);
                } else {
                    playlistEventDTO.setPlayWhenReady(true);
                }

                playlistEventDTO.setMediaList(listener.getMediasToEvent());
                PlaylistAddMediasEventData eventData = new PlaylistAddMediasEventData(EventsEnum.PLAYLIST_ADD_MEDIAS_BEHAVIOUR, playlistEventDTO, listener.fragment.getActivity());
                EventListenerDispatcher.getInstance().dispatch(eventData);
                // The success dialog is shown right after dispatch, without waiting on any result
                // from the event's listeners.
                FeedbackDialogTool.getInstance().showFeedbackDialogSuccess(listener.fragment.getChildFragmentManager());
            }
        }
    }

    /**
     * The parser runs only when no extended list was given; an extended list is passed on as is,
     * without conversion.
     */
    private List<ExtendedMediaDTO> getMediasToEvent() {
        List<ExtendedMediaDTO> mediaDTOS;

        if (mediaExtendedList == null) {
            mediaDTOS = ExtendedMediaDTOParser.parseToPlaylistMediaDTO(mediaDTOList);
        } else {
            mediaDTOS = mediaExtendedList;
        }

        return mediaDTOS;
    }

    // Rethrows any throwable from the advice unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
