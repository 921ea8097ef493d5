/*
 * Handles a click on the mini player's now-playing area. onClick builds a JoinPoint and a closure
 * and gives them to AspectOnClickConnectivity's around handler. If that handler runs the closure,
 * onClickBody calls the helper's playingNowAction, which expands the player, shows video, or only
 * logs an event.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayingNowClickListener implements View.OnClickListener {

    /**
     * Built once when the class is initialised and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final CenterContentViewHelper helper;

    static {
        preClinit();
    }

    PlayingNowClickListener(CenterContentViewHelper helper) {
        this.helper = helper;
    }

    private static void preClinit() {
        Factory factory = new Factory("CenterContentViewHelper.java", PlayingNowClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.playercontext.helper.PlayingNowClickListener", "android.view.View", "v", "",
                "void"), 186);
    }

    @Override
    public void onClick(final View v) {
        // The click body runs inside the connectivity aspect's around advice
        try {
            // The join point names this listener as this and target, with the clicked view as its
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The array order must match the casts in PlayingNowClickListenerClosure.run.
            connectivity.onClickAround(new PlayingNowClickListenerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the around handler propagate unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * All the branching on media type lives in playingNowAction.
     */
    static final void onClickBody(PlayingNowClickListener listener, View v, JoinPoint joinPoint) {

        listener.helper.playingNowAction();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
