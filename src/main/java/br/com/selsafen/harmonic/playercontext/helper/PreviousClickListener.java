/*
 * Handles a click on the previous button. onClick wraps the call in a JoinPoint and a closure for
 * AspectOnClickConnectivity's around handler. If that handler runs the closure, onClickBody logs
 * clickBackward under FullPlayer or MiniPlayer, depending on the fragment's expanded state, and
 * then moves the playlist back.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.main.PlaylistManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PreviousClickListener implements View.OnClickListener {

    /**
     * Set once in the static initializer and shared by all instances, so it is ready before the
     * first onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final CenterContentViewHelper helper;

    static {
        preClinit();
    }

    PreviousClickListener(CenterContentViewHelper helper) {
        this.helper = helper;
    }

    private static void preClinit() {
        Factory factory = new Factory("CenterContentViewHelper.java", PreviousClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.playercontext.helper.PreviousClickListener", "android.view.View", "v", "",
                "void"), 228);
    }

    @Override
    public void onClick(final View v) {
        // The click body runs inside the connectivity aspect's around advice
        try {
            // The listener is this and target, and the clicked view is the only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, v, joinPoint};
            // Listener, view and join point must stay in this order, because
            // PreviousClickListenerClosure.run casts them by position.
            connectivity.onClickAround(new PreviousClickListenerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the around handler are rethrown as they are.
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickBody(PreviousClickListener listener, View v, JoinPoint joinPoint) {

        String screenName = listener.helper.fragment.getClass().getSimpleName();
        String category;
        String action;
        // Only the category changes with the expanded state; the action is clickBackward in both
        // cases.
        if (listener.helper.fragment.isExpanded()) {
            category = "FullPlayer";
            action = "clickBackward";
        } else {
            category = "MiniPlayer";
            action = "clickBackward";
        }
        GoogleAnalyticsTracker.trackAnalyticsAction(screenName, category, action, null);

        // The playlist steps back only after the event is logged.
        PlaylistManager.getInstance().previous();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
