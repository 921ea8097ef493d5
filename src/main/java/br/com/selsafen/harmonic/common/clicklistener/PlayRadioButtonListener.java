/*
 * Starts a radio built from an album or a media when a button is clicked, after the click has gone
 * through the AspectJ connectivity aspect. onClick wraps the call in a join point and closure for
 * AspectOnClickConnectivity, as in the other click listeners. onClick_aroundBody0 then records an
 * analytics action chosen by the radio type. It dispatches a PlaylistRadioEventData carrying that
 * type, the uid and the label through EventListenerDispatcher.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.Validator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PlayRadioButtonListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every instance's onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private BaseFragmentErrorSupport fragment;
    private RadioTypeEnum typeEnum;
    private String uid;
    private String name;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PlayRadioButtonListener.java", PlayRadioButtonListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.common.clicklistener.PlayRadioButtonListener", "android.view.View", "v", "",
                "void"), 41);
    }

    /**
     * All four values are checked with Validator.notNull; uid and name are copied unchanged into
     * the event DTO on every click.
     */
    public PlayRadioButtonListener(final BaseFragmentErrorSupport fragment, final RadioTypeEnum typeEnum, final String uid, final String name) {
        Validator.notNull(fragment, "fragment");
        Validator.notNull(typeEnum, "typeEnum");
        Validator.notNull(uid, "uid");
        Validator.notNull(name, "name");
        this.fragment = fragment;
        this.typeEnum = typeEnum;
        this.uid = uid;
        this.name = name;
    }

    // The click is handed to the connectivity aspect, which decides whether the body runs.
    @Override
    public void onClick(final View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] state = {this, v, point};
            connectivity.onClickAround(new PlayRadioButtonListenerClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes on any throwable from the advice unchanged, checked ones included.
            throw rethrow(throwable);
        }
    }

    static final void onClick_aroundBody0(PlayRadioButtonListener listener, View v, JoinPoint point) {
        // Only ALBUM and MEDIA map to an analytics category; any other RadioTypeEnum value skips
        // tracking but still creates the radio below.
        if (listener.typeEnum == RadioTypeEnum.ALBUM) {
            GoogleAnalyticsTracker.trackAnalyticsAction(listener.fragment.getClass().getSimpleName(), "SwipeCover", "clickRadio", null);
        } else if (listener.typeEnum == RadioTypeEnum.MEDIA) {
            GoogleAnalyticsTracker.trackAnalyticsAction(listener.fragment.getClass().getSimpleName(), "SwipeMedia", "clickRadio", null);
        }

        PlaylistRadioEventDTO radioEventDTO = new PlaylistRadioEventDTO();
        // Always true, so the radio starts playing whatever is already queued.
        radioEventDTO.setPlayWhenReady(true);
        radioEventDTO.setRadioType(listener.typeEnum);
        radioEventDTO.setUid(listener.uid);
        radioEventDTO.setRadioLabel(listener.name);
        // The fragment's activity goes with the event, and no running-activity check is made
        // before dispatch here.
        PlaylistRadioEventData eventData = new PlaylistRadioEventData(EventsEnum.PLAYLIST_CREATE_RADIO_BEHAVIOUR, radioEventDTO, listener.fragment.getActivity());
        EventListenerDispatcher.getInstance().dispatch(eventData);
    }

    // Rethrows any throwable from the advice unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
