/*
 * Routes a click that opens the collection list through the connectivity aspect instead of acting
 * on it directly. The activity is held from construction, and the join point's static part is
 * built once when the class loads. Each onClick wraps the listener, the view and a fresh join
 * point in a closure and passes it to the aspect's onClickAround, while onClickBody holds the
 * action itself.
 */
package br.com.selsafen.harmonic.common.validator;

import android.view.View;

import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the collection list; its click is routed through the connectivity aspect.
 */
class OpenCollectionListOnClickListener implements View.OnClickListener {


    /**
     * Kept because onClickBody is static and reaches the activity only through the listener passed
     * to it.
     */
    private final BootstrapActivity activity;

    OpenCollectionListOnClickListener(BootstrapActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart onClickStaticPart = null;

    private static void initStaticParts() {
        Factory factory = new Factory("ConnectivityChangeValidator.java", OpenCollectionListOnClickListener.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.common.validator.ConnectivityChangeValidator$1", "android.view.View", "v", "", "void"), 96);
    }

    static {
        // Runs at class load, so onClickStaticPart is set before any onClick reads it.
        initStaticParts();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(OpenCollectionListOnClickListener.onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] closureState = new Object[]{this, v, point};
            connectivity.onClickAround((new OpenCollectionListOnClickListenerClosure(closureState)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Lets checked throwables from the aspect leave onClick even though onClick declares
            // none.
            throw rethrow(thrown);
        }
    }

    static final void onClickBody(OpenCollectionListOnClickListener listener, View v, JoinPoint point) {
        listener.activity.callOpenCollectionListFragment();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
