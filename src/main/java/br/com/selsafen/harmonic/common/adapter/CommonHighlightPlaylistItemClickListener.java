package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.harmonic.common.adapter.helper.CommonAdapterClickHelper;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for a highlight playlist item; the click is run through
 * {@link AspectOnClickConnectivity} before the original action.
 */
class CommonHighlightPlaylistItemClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all listener instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Package-private so onClickBody can reach the adapter's fragment.
     */
    final CommonHighlightPlaylistRecyclerAdapter adapter;
    private final HighlightDTO dto;

    /**
     * Indicates the initialization of a join point
     * static {@link org.aspectj.lang.JoinPoint}.
     */
    static {
        initJoinPoints();
    }

    CommonHighlightPlaylistItemClickListener(CommonHighlightPlaylistRecyclerAdapter adapter, HighlightDTO dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    /**
     * Builds the static {@link org.aspectj.lang.JoinPoint} part for the execution of onClick.
     */
    private static void initJoinPoints() {

        Factory factory =
                new Factory("CommonHighlightPlaylistRecyclerAdapter.java",
                        CommonHighlightPlaylistItemClickListener.class);
        // Describes the public onClick(View v) of this class returning void, handed to the aspect
        // through the join point.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "br.com.selsafen.harmonic.common.adapter.CommonHighlightPlaylistItemClickListener", "android.view.View", "v", "", "void"), 71);
    }

    /**
     * Each click builds a join point and passes the real body to the connectivity aspect as a
     * closure; onClickBody runs only if the aspect proceeds.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point =
                    Factory.makeJP(clickJoinPoint, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order must match the indices read in the closure's run.
            Object[] args = {this, v, point};
            connectivity.onClickAround(new CommonHighlightPlaylistItemClickListenerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspect leave onClick unwrapped despite its signature.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs the original click action for the item.
     */
    static final void onClickBody(CommonHighlightPlaylistItemClickListener listener, View v, JoinPoint point) {
        // The fragment is read from the adapter at click time.
        CommonAdapterClickHelper.fireOnClickForHighlightPlaylist(listener.adapter.fragment, listener.dto);
    }

    /**
     * Rethrows any throwable without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked, erased cast lets any throwable through unchanged; the return type only
        // lets callers write throw.
        throw (T) throwable;
    }
}
