/*
 * Sends taps on the play-after button of the playlist page's right column through
 * AspectOnClickConnectivity. The join-point description is created once when the class loads. Each
 * onClick bundles the listener, the view and a new join point into a RightPlayAfterClickClosure
 * and passes it to onClickAround. When the advice proceeds, onClickBody forwards the tapped view
 * to the helper's playAfterClickAction.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.regular;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RightPlayAfterClickListener implements View.OnClickListener {

	/**
	 * Its null initializer precedes the static block, so initStaticParts sets the value last and
	 * onClick finds it filled in.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;

	final MinhasPlaylistsPageRightViewHelper helper;

	static {
		initStaticParts();
	}

	RightPlayAfterClickListener(MinhasPlaylistsPageRightViewHelper helper){
		this.helper = helper;
	}

	private static void initStaticParts() {
		Factory factory = new Factory("MinhasPlaylistsPageRightViewHelper.java",
				RightPlayAfterClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
				"br.com.selsafen.harmonic.context.playlist.helper.page.regular.RightPlayAfterClickListener",
				"android.view.View", "v", "", "void"), 57);
	}

	// The click goes through the connectivity aspect, which decides whether onClickBody runs
	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			// RightPlayAfterClickClosure reads the listener, view and join point back by index 0,
			// 1 and 2, so this order is fixed.
			Object[] args = {this, v, point};
			connectivity.onClickAround(new RightPlayAfterClickClosure(args)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The view is passed on because the helper forwards it to
	 * PlayAfterMediaButtonListener.onClick.
	 */
	static final void onClickBody(RightPlayAfterClickListener listener, View v, JoinPoint point) {
		listener.helper.playAfterClickAction(v);
	}

	/**
	 * Any Throwable from the advice, checked or not, leaves onClick unchanged through this erased
	 * unchecked cast.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
