/*
 * Handles taps on the add-to-playlist button by passing them to AspectOnClickConnectivity's around
 * advice, wrapped in a closure whose run calls onClick_aroundBody0. The static join point part is
 * built once, when the class loads, and is combined with each tap's view into a JoinPoint. The
 * real body collapses the player with the helper's panel listener, and that listener performs the
 * add once the panel reports the collapse.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddPlaylistClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LeftContentViewHelper helper;

    static {
        initJoinPoints();
    }

    AddPlaylistClickListener(LeftContentViewHelper helper) {
        this.helper = helper;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LeftContentViewHelper.java", AddPlaylistClickListener.class);
        // The signature describes public void onClick(View v), so the aspect sees each tap as an
        // execution of this method.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.playercontext.helper.AddPlaylistClickListener", "android.view.View", "v", "",
                "void"), 67);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click body runs through the connectivity aspect
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, v, point};
            connectivity.onClickAround(new AddPlaylistClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only AddPlaylistClickClosure.run calls this, so the collapse happens only when the aspect
     * runs the closure.
     */
    static final void onClick_aroundBody0(AddPlaylistClickListener listener, View v, JoinPoint point) {
        listener.helper.fragment.collapseAnimation(listener.helper.panelListener);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
