/*
 * Closure handed to the connectivity advice; running it replays the retry click from the state
 * captured when it was built.
 */
package br.com.selsafen.harmonic.common.error;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RetryClickListenerAjcClosure1 extends AroundClosure {
	public RetryClickListenerAjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// The args parameter is ignored, and the captured state is read at indices 0 to 2.
		Object[] state = this.state;
		RetryClickListener.onClickBody((RetryClickListener) state[0]/*
		 * this
		 */,
				(View) state[1] /* view */,
				(JoinPoint) state[2] /*
				 * thisJoinPoint
				 */
				);
		return null;
	}
}
