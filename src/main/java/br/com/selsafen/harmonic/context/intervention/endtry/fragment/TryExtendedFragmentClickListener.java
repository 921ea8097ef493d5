/*
 * Handles the extended-try dialog's continue button. Each click goes through the around advice of
 * AspectOnClickConnectivity instead of closing the dialog directly. onClick makes a per-click join
 * point from the shared static part, wraps it with the listener and view in a
 * TryExtendedFragmentClickClosure, and passes it to the advice. The dialog is dismissed only when
 * the advice runs that closure.
 */
package br.com.selsafen.harmonic.context.intervention.endtry.fragment;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TryExtendedFragmentClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart onClickJoinPoint;

    static{
        initJoinPoints();
    }

    final TryExtendedFragment fragment;

    TryExtendedFragmentClickListener(TryExtendedFragment fragment){
        this.fragment = fragment;
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("TryExtendedFragment.java", TryExtendedFragmentClickListener.class); //$NON-NLS-1$
        // Built once in the static initializer, so every listener instance shares this static
        // part.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.context.intervention.endtry.fragment.TryExtendedFragment$1", "android.view.View", "v", "", "void"), 57);
    }

    @Override
    public void onClick(View arg0) {
        try{
            // A fresh JoinPoint per click records this listener as both this and target, and the
            // clicked view as the argument.
            JoinPoint onClickJoinPoint = Factory.makeJP(TryExtendedFragmentClickListener.onClickJoinPoint,  this,  this, arg0);
            AspectOnClickConnectivity.aspectOf().onClickAround(
                    new TryExtendedFragmentClickClosure( new Object[] { this, arg0, onClickJoinPoint }  ).linkClosureAndJoinPoint(69648 ));
        } catch (Throwable t){
            throw rethrow(t);
        }
    }

    /**
     * Needs the fragment's dialog to exist; a null getDialog would throw here.
     */
    final static void dismissDialog(TryExtendedFragmentClickListener listener, View arg0, JoinPoint onClickJoinPoint){
        listener.fragment.getDialog().dismiss();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }
    
}
