/*
 * Handles taps on the favorite button by passing them to AspectOnClickConnectivity's around
 * advice, wrapped in a FavoriteClickClosure. The real body builds a new
 * FavoriteMediaButtonListener for the media playing at that moment and forwards the tap to it. It
 * hands over the helper's favorite and sync buttons and its favorite spinner, so that listener can
 * update them.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.clicklistener.FavoriteMediaButtonListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FavoriteClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LeftContentViewHelper helper;

    static {
        initJoinPoints();
    }

    FavoriteClickListener(LeftContentViewHelper helper) {
        this.helper = helper;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LeftContentViewHelper.java", FavoriteClickListener.class);
        // The signature matches public void onClick(View v) on this class; the static part is
        // created once and reused for every tap.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.playercontext.helper.FavoriteClickListener", "android.view.View", "v", "",
                "void"), 58);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click body runs through the connectivity aspect
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, v, point};
            // The closure keeps this listener, the view and the join point in slots 0 to 2, which
            // is the order FavoriteClickClosure.run expects.
            connectivity.onClickAround(new FavoriteClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClick_aroundBody0(FavoriteClickListener listener, View v, JoinPoint point) {
        // The current media is read at tap time through the helper and converted to MediaDTO, so
        // the action follows whatever is playing at that moment.
        MediaDTO mediaDTO = listener.helper.getCurrentMediaDTO();
        new FavoriteMediaButtonListener(listener.helper.fragment, mediaDTO, listener.helper.btFavorite, listener.helper.btSync, listener.helper.spinnerFavorite).onClick(v);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
