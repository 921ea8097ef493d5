package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.harmonic.common.adapter.helper.CommonAdapterClickHelper;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for an editorial playlist item; the click is run through
 * {@link AspectOnClickConnectivity} before the original action.
 */
class CommonEditorialPlaylistItemClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every listener instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Package-private so onClickBody can reach the adapter's fragment.
     */
    final CommonEditorialPlaylistRecyclerAdapter adapter;
    private final EditorialPlaylistDTO dto;

    /**
     * Indicates the initialization of a join point
     * static {@link org.aspectj.lang.JoinPoint}.
     */
    static {
        initJoinPoints();
    }

    CommonEditorialPlaylistItemClickListener(CommonEditorialPlaylistRecyclerAdapter adapter, EditorialPlaylistDTO dto) {
        this.adapter = adapter;
        this.dto = dto;
    }

    /**
     * Builds the static {@link org.aspectj.lang.JoinPoint} part for the execution of onClick.
     */
    private static void initJoinPoints() {

        Factory factory =
                new Factory("CommonEditorialPlaylistRecyclerAdapter.java",
                        CommonEditorialPlaylistItemClickListener.class);
        // Describes the public onClick(View v) method of this class returning void; the aspect
        // receives it through the join point.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "br.com.selsafen.harmonic.common.adapter.CommonEditorialPlaylistItemClickListener", "android.view.View", "v", "", "void"), 68);
    }

    /**
     * Every click builds a join point and hands the real body to the connectivity aspect as a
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
            connectivity.onClickAround(new CommonEditorialPlaylistItemClickListenerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets checked throwables from the aspect leave onClick unwrapped, even though onClick
            // declares none.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs the original click action for the item.
     */
    static final void onClickBody(CommonEditorialPlaylistItemClickListener listener, View v, JoinPoint point) {
        // The fragment is read from the adapter at click time, not captured at bind time.
        CommonAdapterClickHelper.fireOnClickForLastPlaylist(listener.adapter.fragment, listener.dto);
    }

    /**
     * Rethrows any throwable without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is unchecked and erased, so any throwable passes through as is; the return type
        // only lets callers write throw.
        throw (T) throwable;
    }
}
