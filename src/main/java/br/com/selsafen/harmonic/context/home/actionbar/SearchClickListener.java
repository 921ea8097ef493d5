/*
 * Handles taps on the collapsed search icon by marking search as open on the owning
 * HomeActionbarStrategy and dispatching an OPEN_SEARCH_TABS_FRAGMENT event that carries the
 * strategy's activity. onClick does not do this itself. It packs the listener, the view and a join
 * point into a SearchClickListenerAjcClosure1 and hands that to the around advice of
 * AspectOnClickConnectivity. The body in onClickBody runs only when that advice proceeds through
 * the closure.
 */
package br.com.selsafen.harmonic.context.home.actionbar;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer before any click, and shared by the join points that
     * every instance builds per click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final HomeActionbarStrategy strategy;

    static {
        initStaticParts();
    }

    SearchClickListener(HomeActionbarStrategy strategy) {
        this.strategy = strategy;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HomeActionbarStrategy.java", SearchClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.context.home.actionbar.SearchClickListener", "android.view.View", "v", "",
                "void"), 55);
    }

    // The click body runs through the connectivity aspect's around advice.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The slot order must match the casts in the closure: 0 is the listener, 1 the view, 2
            // the join point.
            Object[] args = {this, v, point};
            connectivity.onClickAround(new SearchClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClickBody(SearchClickListener listener, View v, JoinPoint point) {
        // Once this is set, item taps and back presses on the strategy collapse the search view
        // until closeSearch clears the flag.
        listener.strategy.isSearchEnabled = true;
        VoidEventData data = new VoidEventData(EventsEnum.OPEN_SEARCH_TABS_FRAGMENT, null, listener.strategy.activity);
        EventListenerDispatcher.getInstance().dispatch(data);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
