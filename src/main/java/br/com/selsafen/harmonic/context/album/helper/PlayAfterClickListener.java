/*
 * Sends clicks on the album's play-after button through the connectivity aspect's around advice,
 * with a closure whose body calls playAfterClickAction on the owning AlbumPageRightViewHelper. The
 * join point descriptor is built once at class load and combined with each click's view.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayAfterClickListener implements View.OnClickListener {

	private static JoinPoint.StaticPart joinPoint = null;

	final AlbumPageRightViewHelper helper;

	PlayAfterClickListener(AlbumPageRightViewHelper helper) {
		this.helper = helper;
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("AlbumPageRightViewHelper.java", PlayAfterClickListener.class);
		joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick",
				"br.com.selsafen.harmonic.context.album.helper.AlbumPageRightViewHelper$1", "android.view.View", "v", "",
				"void"), 58);
	}

	// The click is routed through the connectivity aspect before the action runs.
	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(PlayAfterClickListener.joinPoint, this, this, v);
			AspectOnClickConnectivity aspect = AspectOnClickConnectivity.aspectOf();
			// The order must match what PlayAfterClickClosure.run reads: listener, view, join
			// point.
			Object[] closureState = new Object[] { this, v, joinPoint };
			aspect.onClickAround(new PlayAfterClickClosure(closureState).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void onClickBody(PlayAfterClickListener listener, View v, JoinPoint joinPoint) {
		listener.helper.playAfterClickAction(v);
	}

	/**
	 * The unchecked generic cast lets any throwable, checked or not, leave onClick without being
	 * wrapped.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
		throw (T) exception;
	}

	static {
		initJoinPoint();
	}
}
