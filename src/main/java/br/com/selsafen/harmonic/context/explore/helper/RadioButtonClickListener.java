/*
 * Starts a genre radio when the button is tapped. onClick builds an AspectJ join point, packs it
 * with the listener and view into a RadioButtonClickClosure and hands that to
 * AspectOnClickConnectivity's around advice. Only if the advice proceeds does onClick_aroundBody0
 * run, building a PlaylistRadioEventDTO from the fragment model's genre uid and name and
 * dispatching PLAYLIST_CREATE_RADIO_BEHAVIOUR with the fragment's activity.
 */
package br.com.selsafen.harmonic.context.explore.helper;

import android.view.View;

import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RadioButtonClickListener implements View.OnClickListener {

    final ExplorePageViewHelper viewHelper;

    RadioButtonClickListener(ExplorePageViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }



    /**
     * Genre uid and name are read from the model at tap time, and the radio is set to play as soon
     * as it is ready.
     */
    final static void onClick_aroundBody0(RadioButtonClickListener radioButtonClickListener, View v, JoinPoint thisJoinPoint) {
        PlaylistRadioEventDTO dto = new PlaylistRadioEventDTO();
        dto.setPlayWhenReady(true);
        dto.setRadioType(RadioTypeEnum.GENRE);
        dto.setUid(radioButtonClickListener.viewHelper.fragment.getModel().getGenreUid());
        dto.setRadioLabel(radioButtonClickListener.viewHelper.fragment.getModel().getGenreName());
        PlaylistRadioEventData event = new PlaylistRadioEventData(EventsEnum.PLAYLIST_CREATE_RADIO_BEHAVIOUR, dto, radioButtonClickListener.viewHelper.fragment.getActivity());
        EventListenerDispatcher.getInstance().dispatch(event);
    }
    /**
     * Set once by the static initializer below and reused for the join point built on each click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;


    static {
        Factory factory = new Factory("ExplorePageViewHelper.java", RadioButtonClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.explore.helper.ExplorePageViewHelper$2", "android.view.View", "v", "", "void"), 135);
    }





    @Override
    public void onClick(View v) {
        try {
            JoinPoint thisJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order must match the indices RadioButtonClickClosure.run reads: listener at 0,
            // view at 1, join point at 2.
            Object[] state = {this, v, thisJoinPoint};
            // o aspecto decide se o clique segue, conforme a conectividade
            connectivity.onClickAround(new RadioButtonClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice or the body propagates unchanged, checked ones
            // included.
            throw sneakyThrow(thrown);
        }
    }

    // relança a exceção sem precisar declará-la
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
