/*
 * Handles taps on a top highlight page image and remembers the page position it was created for.
 * onClick builds a join point and hands a PositionClickListenerAjcClosure1 holding the listener,
 * the view and that join point to the around advice of AspectOnClickConnectivity. When the advice
 * proceeds, onClickBody calls the adapter's dispatchEvent with the stored position.
 */
package br.com.selsafen.harmonic.context.home.adapter;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PositionClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by the clicks of every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private final int position;
    final HomeTopHighlightAdapter adapter;

    static {
        initStaticParts();
    }

    PositionClickListener(HomeTopHighlightAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HomeTopHighlightAdapter.java", PositionClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.context.home.adapter.PositionClickListener", "android.view.View", "v", "",
                "void"), 122);
    }

    // The click body runs through the connectivity aspect's around advice.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The slot order must match the casts in the closure: listener, view, join point.
            Object[] args = {this, v, point};
            connectivity.onClickAround(new PositionClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClickBody(PositionClickListener listener, View v, JoinPoint point) {
        listener.adapter.dispatchEvent(listener.position);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
