/*
 * Handles a click on the repeat button. onClick builds a JoinPoint and a closure for
 * AspectOnClickConnectivity's around handler. If that handler runs the closure, onClickBody logs
 * clickRepeat, always under FullPlayer, and flips both PlaylistManager's repeat flag and the
 * button's selected state.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.main.PlaylistManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RepeatClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final CenterContentViewHelper helper;

    static {
        preClinit();
    }

    RepeatClickListener(CenterContentViewHelper helper) {
        this.helper = helper;
    }

    private static void preClinit() {
        Factory factory = new Factory("CenterContentViewHelper.java", RepeatClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.playercontext.helper.RepeatClickListener", "android.view.View", "v", "",
                "void"), 194);
    }

    @Override
    public void onClick(final View v) {
        // The click body runs inside the connectivity aspect's around advice
        try {
            // The listener is this and target, and the clicked view is the argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The array order must match the casts in RepeatClickListenerClosure.run.
            connectivity.onClickAround(new RepeatClickListenerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the around handler pass through unchanged.
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickBody(RepeatClickListener listener, View v, JoinPoint joinPoint) {

        GoogleAnalyticsTracker.trackAnalyticsAction(listener.helper.fragment.getClass().getSimpleName(), "FullPlayer", "clickRepeat", null);

        // Both lines invert the button's prior selection. For example, if it was not selected,
        // setRepeat(true) is called and then the button becomes selected, so the button mirrors
        // the playlist flag.
        PlaylistManager.getInstance().setRepeat(!listener.helper.btRepeat.isSelected());
        listener.helper.btRepeat.setSelected(!listener.helper.btRepeat.isSelected());
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
