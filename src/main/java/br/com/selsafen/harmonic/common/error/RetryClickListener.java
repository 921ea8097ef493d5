/*
 * Click listener for the retry button that sends each click through the around advice of
 * AspectOnClickConnectivity. Each click builds a join point from a static part created once, and
 * packs the listener, the view and the join point into a closure for the advice. When the closure
 * runs, it calls onClickBody, which delegates to ErrorManager.retryButtonClick.
 */
package br.com.selsafen.harmonic.common.error;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener do botão de retry; o clique passa pelo aspecto de conectividade.
 */
class RetryClickListener implements View.OnClickListener {

	/**
	 * Set once in the static initializer and shared by every instance.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;

	final ErrorManager errorManager;

	static {
		initStaticParts();
	}

	RetryClickListener( final ErrorManager errorManager ) {
		this.errorManager = errorManager;
	}

	private static void initStaticParts() {
		Factory factory = new Factory("ErrorManager.java", RetryClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.common.error.RetryClickListener",
						"android.view.View", "view", "", "void"), 108);
	}

	@Override
	public void onClick( final View view ) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			// The order listener, view, join point must match the indices read by
			// RetryClickListenerAjcClosure1.run.
			Object[] closureState = { this, view, joinPoint };
			connectivity.onClickAround(new RetryClickListenerAjcClosure1(closureState).linkClosureAndJoinPoint(69648));
		} catch (Throwable t) {
			// Any Throwable from the advice, checked ones included, is rethrown unchanged rather
			// than wrapped.
			throw RetryClickListener.<RuntimeException>rethrow(t);
		}
	}

	/**
	 * Corpo do clique, executado pelo aspecto.
	 */
	static void onClickBody( final RetryClickListener listener, final View view, final JoinPoint joinPoint ) {
		listener.errorManager.retryButtonClick();
	}

	/**
	 * Relança a exceção sem precisar declará-la.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow( final Throwable thrown ) throws T {
		// The generic cast lets a checked exception escape without being declared. The method
		// never returns normally.
		throw (T) thrown;
	}
}
