/*
 * Intercepts click, item-click and back-press executions and decides whether each one runs. All
 * three advices send their join point to validateJoinPoint. When the device has no connectivity
 * but the user is still marked online, a back press on BootstrapActivity with more than one
 * fragment in the container is swallowed and a local "SHOW_DIALOG_NETWORK_UNSTABLE" broadcast is
 * sent instead. Every other call proceeds. The aspect holds no mutable state.
 */
package br.com.selsafen.harmonic.common.aspect;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackOnClickDialog;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class AspectOnClickConnectivity {

    /**
     * Created eagerly, so aspectOf never returns null and callers share one instance.
     */
    private static final AspectOnClickConnectivity INSTANCE = new AspectOnClickConnectivity();

    /**
     * The single aspect instance, the accessor the AspectJ compiler generates for a singleton
     * aspect. There is no weaving: the listeners call the advice through it by hand.
     */
    public static AspectOnClickConnectivity aspectOf() {
        return INSTANCE;
    }

    /**
     * These names are matched as substrings of the join point's signature text, not as exact
     * types.
     */
    private final String DIALOG_SIGNATURE =
            FeedbackOnClickDialog.class.getCanonicalName();
    private final String DIALOG_ONCLICK_SIGNATURE =
            AspectOnClickMessageHelper.class.getCanonicalName();
    private final String BOOTSTRAP_BACK_PRESSED_SIGNATURE =
            BootstrapActivity.class.getCanonicalName() + ".onBackPressed()";

    @Pointcut("execution(* android.view.View.OnClickListener.onClick(..))")
    public void onClickEntryPoint() {
    }

    @Pointcut("execution(* android.widget.AdapterView.OnItemClickListener.onItemClick(..))")
    public void onItemClickEntryPoint() {
    }

    @Pointcut("execution(* android.support.v4.app.FragmentActivity.onBackPressed(..))")
    public void onBackPressedEntryPoint() {
    }

    /**
     * Returns void and discards whatever proceed returns, which fits the void listener methods
     * these pointcuts target.
     */
    @Around("onClickEntryPoint()")
    public void onClickAround(ProceedingJoinPoint joinPoint) throws Throwable {
        validateJoinPoint(joinPoint);
    }

    @Around("onItemClickEntryPoint()")
    public void onItemClickAround(ProceedingJoinPoint joinPoint) throws Throwable {
        validateJoinPoint(joinPoint);
    }

    @Around("onBackPressedEntryPoint()")
    public void onBackPressedAround(ProceedingJoinPoint joinPoint) throws Throwable {
        validateJoinPoint(joinPoint);
    }

    private void validateJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        final String joinPointSignature = joinPoint.getSignature().toString();
        // Without connectivity while the user is still online, back navigation is replaced by a warning broadcast
        if(!ConnectivityUtil.isConnected(AndroidAdapter.getContext()) && UserTools.isUserOnline(AndroidAdapter.getContext())
                && !knownSignature(joinPointSignature)){
            // With a container count of 1 or less the back press proceeds even offline, so only a
            // press on a deeper stack is replaced by the broadcast.
            if (FragmentContainerManager.getInstance().getCount() > 1 && joinPointSignature.contains(BOOTSTRAP_BACK_PRESSED_SIGNATURE)) {
                Intent intent = new Intent("SHOW_DIALOG_NETWORK_UNSTABLE");
                LocalBroadcastManager.getInstance(AndroidAdapter.getContext()).sendBroadcast(intent);
            } else{
                // Offline clicks and item clicks are not blocked; only the back press above is.
                joinPoint.proceed();
            }
        }else {
            joinPoint.proceed();
        }
    }

    private boolean knownSignature(final String joinPointSignature){
        // Calls whose signature mentions the feedback dialog or this message helper always
        // proceed, so the offline-warning dialog's own clicks are never intercepted.
        return joinPointSignature.contains(DIALOG_SIGNATURE) || joinPointSignature.contains(DIALOG_ONCLICK_SIGNATURE);
    }
}
