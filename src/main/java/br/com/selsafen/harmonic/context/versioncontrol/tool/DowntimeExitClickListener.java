/*
 * Closes a FragmentActivity when a view is clicked, routing the click through the AspectJ around
 * advice of AspectOnClickConnectivity. onClick builds a join point from a static part set once in
 * the static initializer. It packs the listener, view and join point into a state array and hands
 * a DowntimeExitClickListenerClosure to the advice. If the advice proceeds, the closure calls
 * onClickBody, which finishes the activity.
 */
package br.com.selsafen.harmonic.context.versioncontrol.tool;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DowntimeExitClickListener implements View.OnClickListener {

    /**
     * Shared by all instances and reused by every click; only the static initializer assigns it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private final FragmentActivity activity;

    DowntimeExitClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The actual click behaviour: the view and join point are accepted but unused, and only the
     * stored activity is finished.
     */
    static final void onClickBody(DowntimeExitClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.finish();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order listener, view, join point must match the casts in
            // DowntimeExitClickListenerClosure.run.
            Object[] state = new Object[]{this, view, joinPoint};
            connectivity.onClickAround((new DowntimeExitClickListenerClosure(state)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice, checked or not, leaves onClick unchanged and
            // unwrapped, even though onClick declares no exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final void initStaticParts() {
        Factory factory = new Factory("VersionControlTool.java", DowntimeExitClickListener.class);
        // The join point's signature names onClick of VersionControlTool$1 in
        // VersionControlTool.java, so the advice sees that method, not this class.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool$1", "android.view.View", "v", "", "void"), 135);
    }

    static {
        // onClickStaticPart is set once here, before any onClick builds a join point from it.
        initStaticParts();
    }

}
