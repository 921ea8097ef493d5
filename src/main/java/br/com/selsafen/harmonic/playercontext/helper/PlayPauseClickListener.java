/*
 * Handles a click on the play/pause button. onClick packs the call into a JoinPoint and a closure
 * for AspectOnClickConnectivity's around handler. If that handler runs the closure, onClickBody
 * logs clickPlayPause under FullPlayer or MiniPlayer, depending on whether the fragment is
 * expanded, and then asks PlayerManager to pause or resume.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.main.PlayerManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayPauseClickListener implements View.OnClickListener {

    /**
     * Set by preClinit in the static initializer, so every instance shares one static part that is
     * ready before the first click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final CenterContentViewHelper helper;

    static {
        preClinit();
    }

    PlayPauseClickListener(CenterContentViewHelper helper) {
        this.helper = helper;
    }

    private static void preClinit() {
        Factory factory = new Factory("CenterContentViewHelper.java", PlayPauseClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.playercontext.helper.PlayPauseClickListener", "android.view.View", "v", "",
                "void"), 162);
    }

    @Override
    public void onClick(final View v) {
        // The click body runs inside the connectivity aspect's around advice
        try {
            // The listener is both this and target, and the view is the sole argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The array order must match the positional casts in
            // PlayPauseClickListenerClosure.run.
            connectivity.onClickAround(new PlayPauseClickListenerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the around handler throws is rethrown unchanged.
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickBody(PlayPauseClickListener listener, View v, JoinPoint joinPoint) {

        String screenName = listener.helper.fragment.getClass().getSimpleName();
        String category;
        String action;
        // Either way the action is clickPlayPause; only the category reflects the player mode.
        if (listener.helper.fragment.isExpanded()) {
            category = "FullPlayer";
            action = "clickPlayPause";
        } else {
            category = "MiniPlayer";
            action = "clickPlayPause";
        }
        GoogleAnalyticsTracker.trackAnalyticsAction(screenName, category, action, null);

        // The toggle comes after the analytics event.
        PlayerManager.getInstance().pauseOrResume();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
