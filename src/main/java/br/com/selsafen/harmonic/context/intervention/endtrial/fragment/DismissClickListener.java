/*
 * Handles the trial dialog's continue button by sending each click through the around advice of
 * AspectOnClickConnectivity rather than dismissing the dialog directly. onClick builds a join
 * point from a static part made once at class load, packs the listener, view and join point into a
 * DismissClickClosure, and passes it to the advice. The dialog is closed in dismissDialog, which
 * runs only when the closure is run.
 */
package br.com.selsafen.harmonic.context.intervention.endtrial.fragment;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart onClickJoinPoint;
 	 
 	static{
 		initJoinPoints();
 	}

 	final TrialFragment fragment;
 	
 	DismissClickListener(TrialFragment fragment){
 		this.fragment = fragment;
 	}

 	private static void initJoinPoints(){
 		Factory factory = new Factory("TrialFragment.java", DismissClickListener.class); //$NON-NLS-1$
 		// The static part is built once and shared by every instance; only the per-click JoinPoint
 		// created in onClick varies.
 		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.intervention.endtrial.fragment.TrialFragment$1", "android.view.View", "v", "", "void"), 45);
 	}
 	
 	@Override
     public void onClick(View arg0) {
         try{
         	JoinPoint onClickJoinPoint = Factory.makeJP(DismissClickListener.onClickJoinPoint,  this,  this, arg0);
             AspectOnClickConnectivity.aspectOf().onClickAround(
                     new DismissClickClosure( new Object[] { this, arg0, onClickJoinPoint }  ).linkClosureAndJoinPoint(69648 ));
         } catch (Throwable t){
             throw rethrow(t);
         }
     }
 	
 	/**
 	 * Assumes the fragment still has its dialog; a null getDialog here would throw a
 	 * NullPointerException.
 	 */
 	final static void dismissDialog(DismissClickListener listener, View arg0, JoinPoint onClickJoinPoint){
 		listener.fragment.getDialog().dismiss();
 	}
     
     @SuppressWarnings("unchecked")
 	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
         throw (T)t;
     }
 	
 }
