package br.com.selsafen.harmonic.common.validator;

import android.view.View;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Switches the app to offline; its click is routed through the connectivity aspect.
 */
class GoOfflineOnClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart onClickStaticPart = null;

    private static void initStaticParts() {
        Factory factory = new Factory("ConnectivityChangeValidator.java", GoOfflineOnClickListener.class);
        // The aspect sees ConnectivityChangeValidator$2 as the declaring type, not this class
        // name.
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.common.validator.ConnectivityChangeValidator$2", "android.view.View", "v", "", "void"), 101);
    }

    static {
        initStaticParts();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(GoOfflineOnClickListener.onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // This order must match the casts in GoOfflineOnClickListenerClosure.
            Object[] closureState = new Object[]{this, v, point};
            // The around advice decides whether onClickBody runs, by running the closure.
            connectivity.onClickAround((new GoOfflineOnClickListenerClosure(closureState)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Throwables from the advice propagate unchanged, without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * The ignore flag wraps both updates, so moving the switch to off is not handled as a user
     * toggle. The online flag is written with false for both values, and the switch is then made
     * to match it.
     */
    static final void onClickBody(GoOfflineOnClickListener listener, View v, JoinPoint point) {
        // Set that the action should be handled by the system
        NavigationDrawerFragment.getDrawerCurrentInstance().setIgnoreOnCheckedChangedListener(true);

        // Update current online state
        UserTools.setUserOnline(AndroidAdapter.getContext(), false, false);

        // Update the visual FLAG
        NavigationDrawerFragment.getDrawerCurrentInstance().setVisualChanges(false);

        // Set that the action should be taken into account instead of ignored
        NavigationDrawerFragment.getDrawerCurrentInstance().setIgnoreOnCheckedChangedListener(false);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
