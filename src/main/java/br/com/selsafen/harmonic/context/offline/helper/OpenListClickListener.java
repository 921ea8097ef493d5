/*
 * Handles the button that opens the downloaded-media list. onClick routes the click through
 * AspectOnClickConnectivity's around advice with an OpenListClickClosure. If the advice proceeds,
 * handleClick sends an OPEN_OFFLINE_FRAGMENT_LIST event through the fragment.
 */
package br.com.selsafen.harmonic.context.offline.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.infra.mvc.event.VoidEventData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenListClickListener implements View.OnClickListener {

    /**
     * Set once at class load by the static initializer and shared by every join point this
     * listener builds.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final OfflineManageDownloadViewHelper viewHelper;

    static {
        initStaticParts();
    }

    OpenListClickListener(OfflineManageDownloadViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("OfflineManageDownloadViewHelper.java", OpenListClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.context.offline.helper.OpenListClickListener", "android.view.View",
                "v", "", "void"), 114);
    }

    @Override
    public void onClick(View v) {
        // the click runs through the connectivity aspect
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order must match the indexes that OpenListClickClosure reads: listener, view,
            // join point.
            Object[] state = {this, v, point};
            connectivity.onClickAround(new OpenListClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked and unchecked throwables from the advice pass through unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The event goes through the fragment's own dispatchEvent, not through the global
     * EventListenerDispatcher that the other two listeners use; the point argument is unused.
     */
    static final void handleClick(OpenListClickListener listener, View v, JoinPoint point) {
        VoidEventData openDownloadedListEvent = new VoidEventData(EventsEnum.OPEN_OFFLINE_FRAGMENT_LIST, null,listener.viewHelper.fragment.getActivity());
        listener.viewHelper.fragment.dispatchEvent(openDownloadedListEvent);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
