/*
 * Handles taps on the sync button by sending them through AspectOnClickConnectivity's
 * onClickAround, wrapped in a SyncClickClosure. The static join point part is built once and
 * combined with each tap's view. The real body builds a new SyncMediaButtonListener for the
 * current media, in both its extended and plain forms, and forwards the tap to it. It also passes
 * the sync and favorite buttons and the offline sync spinner, so that listener can update them.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.clicklistener.SyncMediaButtonListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SyncClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LeftContentViewHelper helper;

    static {
        initJoinPoints();
    }

    SyncClickListener(LeftContentViewHelper helper) {
        this.helper = helper;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LeftContentViewHelper.java", SyncClickListener.class);
        // Describes public void onClick(View v) on this class, so the aspect receives each tap as
        // that method's execution.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.playercontext.helper.SyncClickListener", "android.view.View", "v", "",
                "void"), 75);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click body runs through the connectivity aspect
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, v, point};
            connectivity.onClickAround(new SyncClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reached only through SyncClickClosure.run; the media is read again on each tap, so the sync
     * applies to whatever is playing at that moment.
     */
    static final void onClick_aroundBody0(SyncClickListener listener, View v, JoinPoint point) {
        new SyncMediaButtonListener(listener.helper.fragment, listener.helper.getCurrentMedia(), listener.helper.getCurrentMediaDTO(), listener.helper.btSync, listener.helper.btFavorite, listener.helper.spinnerSyncOffline).onClick(v);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
