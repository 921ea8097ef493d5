/*
 * Handles the try dialog's continue button by routing each click through the around advice of
 * AspectOnClickConnectivity. onClick builds a join point from a static part made once per class,
 * bundles the listener, view and join point into a TryFragmentClickClosure, and passes it to the
 * advice. dismissDialog, which closes the fragment's dialog, runs only when the closure is run.
 */
package br.com.selsafen.harmonic.context.intervention.endtry.fragment;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TryFragmentClickListener implements View.OnClickListener{

    private static JoinPoint.StaticPart onClickJoinPoint;
 	 
 	static{
 		initJoinPoints();
 	}

 	final TryFragment fragment;

 	TryFragmentClickListener(TryFragment fragment){
 		this.fragment = fragment;
 	}

 	private static void initJoinPoints(){
 		Factory factory = new Factory("TryFragment.java", TryFragmentClickListener.class); //$NON-NLS-1$
 		// Made once when the class loads and shared by every instance; onClick adds the per-click
 		// details.
 		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.context.intervention.endtry.fragment.TryFragment$1", "android.view.View", "v", "", "void"), 45);
 	}
 	
 	@Override
     public void onClick(View arg0) {
         try{
         	JoinPoint onClickJoinPoint = Factory.makeJP(TryFragmentClickListener.onClickJoinPoint,  this,  this, arg0);
             AspectOnClickConnectivity.aspectOf().onClickAround(
                     new TryFragmentClickClosure( new Object[] { this, arg0, onClickJoinPoint }  ).linkClosureAndJoinPoint(69648 ));
         } catch (Throwable t){
             throw rethrow(t);
         }
     }
 	
 	/**
 	 * Assumes the fragment's dialog still exists; a null getDialog would throw a
 	 * NullPointerException.
 	 */
 	final static void dismissDialog(TryFragmentClickListener listener, View arg0, JoinPoint onClickJoinPoint){
 		listener.fragment.getDialog().dismiss();
 	}
     
     @SuppressWarnings("unchecked")
 	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
         throw (T)t;
     }
 	
 }
