package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonHighlightPlaylistRecyclerAdapter$1$AjcClosure1 extends AroundClosure {

    /**
     * args holds the listener, the clicked view and the join point, in that order; run reads them
     * by index.
     */
    public CommonHighlightPlaylistRecyclerAdapter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Invoked by the aspect to go on with the click; the args parameter is unused and null is
     * returned.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonHighlightPlaylistRecyclerAdapter$1.onClickBody(
                (CommonHighlightPlaylistRecyclerAdapter$1) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
