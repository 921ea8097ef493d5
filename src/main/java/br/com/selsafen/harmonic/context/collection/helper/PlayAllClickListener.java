/*
 * Each click on the offline "play all" button becomes a join point plus a PlayAllOnClickClosure
 * handed to AspectOnClickConnectivity.onClickAround. When the advice runs the closure, handleClick
 * calls the helper's playAllMediasOffline.
 */
package br.com.selsafen.harmonic.context.collection.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * "Play all" click listener whose body is run through the connectivity around advice.
 */
class PlayAllClickListener
        implements View.OnClickListener {
    /**
     * Created once in the static initializer to describe onClick's signature, and shared by the
     * join point of every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final CollectionListViewHelper helper;

    static {
        preClinit();
    }

    PlayAllClickListener(CollectionListViewHelper helper) {
        this.helper = helper;
    }

    private static void preClinit() {
        Factory factory = new Factory("CollectionListViewHelper.java", PlayAllClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.collection.helper.PlayAllClickListener", "android.view.View", "v", "", "void"), 111);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // This order (listener, view, join point) must match what PlayAllOnClickClosure.run
            // reads.
            Object[] state = {this, view, joinPoint};
            PlayAllOnClickClosure playAllOnClickClosure = new PlayAllOnClickClosure(state);
            ProceedingJoinPoint aroundClosure = playAllOnClickClosure.linkClosureAndJoinPoint(69648);
            connectivity.onClickAround(aroundClosure);
            return;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(PlayAllClickListener listener, View view, JoinPoint joinPoint) {
        listener.helper.playAllMediasOffline();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
