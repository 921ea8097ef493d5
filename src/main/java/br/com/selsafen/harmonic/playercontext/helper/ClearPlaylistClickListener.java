/*
 * Handles taps on the footer's clear button by sending them through AspectOnClickConnectivity's
 * onClickAround, with a ClearPlaylistClickClosure as the way to proceed. The static join point
 * part is built once per class load and combined with each tap's view. The real body asks the
 * fragment, through the owning BottomContentViewHelper, to clear the playlist and collapse the
 * player.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearPlaylistClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final BottomContentViewHelper helper;

    static {
        initJoinPoints();
    }

    ClearPlaylistClickListener(BottomContentViewHelper helper){
        this.helper = helper;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BottomContentViewHelper.java", ClearPlaylistClickListener.class);
        // Describes public void onClick(View v) on this listener, so the aspect sees each tap as
        // that method's execution.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.playercontext.helper.ClearPlaylistClickListener", "android.view.View", "v", "",
                "void"), 167);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click body runs through the connectivity aspect
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, v, point};
            connectivity.onClickAround(new ClearPlaylistClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reached only through ClearPlaylistClickClosure.run, so the clear takes place only if the
     * aspect runs the closure.
     */
    static final void onClick_aroundBody0(ClearPlaylistClickListener listener, View v, JoinPoint point) {
        listener.helper.fragment.clearPlaylistAndCollapsePlayer();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
