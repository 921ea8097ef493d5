/*
 * Opens the playlist-saving screen for a single media when its button is clicked, with the click
 * first passed through the AspectJ connectivity aspect. The listener keeps a fragment and one
 * MediaDTO, both fixed at construction. onClick_aroundBody0 tracks the click and fills an
 * AddPlaylistEventDTO with the media, the MEDIA reference type and the media's name. It dispatches
 * that DTO with the fragment's activity under OPEN_PLAYLIST_MINHA_PLAYLIST_FRAGMENT.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventData;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PlaylistAddMediaButtonListener implements View.OnClickListener {

    /**
     * Created once by the static initializer and reused by every click on any instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private BaseFragment fragment;
    private MediaDTO mediaDTO;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PlaylistAddMediaButtonListener.java", PlaylistAddMediaButtonListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.common.clicklistener.PlaylistAddMediaButtonListener", "android.view.View", "v", "",
                "void"), 38);
    }

    /**
     * Rejects null arguments with IllegalArgumentException directly, so a built listener always
     * holds both a fragment and a media.
     */
    public PlaylistAddMediaButtonListener(final BaseFragment fragment, final MediaDTO mediaDTO) {
        if (fragment == null) {
            throw new IllegalArgumentException("fragment is null");
        }

        if (mediaDTO == null) {
            throw new IllegalArgumentException("mediaDTO is null");
        }

        this.fragment = fragment;
        this.mediaDTO = mediaDTO;
    }

    // The click is handed to the connectivity aspect, which decides whether the body runs.
    @Override
    public void onClick(final View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] state = {this, v, point};
            connectivity.onClickAround(new PlaylistAddMediaButtonListenerClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice throws, checked or not, without wrapping it.
            throw rethrow(throwable);
        }
    }

    static final void onClick_aroundBody0(PlaylistAddMediaButtonListener listener, View v, JoinPoint point) {
        GoogleAnalyticsTracker.trackAnalyticsAction(listener.fragment.getClass().getSimpleName(), "SwipeMedia", "clickAddPlaylist", null);
        AddPlaylistEventDTO mDTO = new AddPlaylistEventDTO();
        // The same MediaDTO object goes into the event on every click of this button.
        mDTO.setMediaDTO(listener.mediaDTO);
        mDTO.setReferenceType(HighlightReferenceType.MEDIA);
        // The media's name becomes the suggested playlist name.
        mDTO.setPlaylistBaseName(listener.mediaDTO.getName());
        // Uses the same event constant as the album listener, so the two differ only in what the
        // DTO carries.
        AddPlaylistEventData eventData = new AddPlaylistEventData(EventsEnum.OPEN_PLAYLIST_MINHA_PLAYLIST_FRAGMENT, mDTO, listener.fragment.getActivity());
        EventListenerDispatcher.getInstance().dispatch(eventData);
    }

    // Rethrows any throwable from the advice unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
