/*
 * Handles taps on CommonHighlightRecyclerAdapter rows by routing them through
 * AspectOnClickConnectivity. The static initializer builds one StaticPart for onClick. On each
 * click, that StaticPart, this listener and the view form a JoinPoint, which is packed with the
 * listener and view into a HighlightClickClosure and handed to the aspect's onClickAround. The
 * click action itself sits in performClick, reached here through the closure's run, and it passes
 * the adapter's fragment and the captured dto to CommonAdapterClickHelper.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.harmonic.common.adapter.helper.CommonAdapterClickHelper;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HighlightClickListener implements View.OnClickListener {

	/**
	 * Filled once, when the class loads, and reused for every click.
	 */
	private static JoinPoint.StaticPart 		clickJoinPoint = null;

	final CommonHighlightRecyclerAdapter 		adapter;
	private final HighlightDTO 					dto;

	static {
		initJoinPoints();
	}

	HighlightClickListener(CommonHighlightRecyclerAdapter adapter, HighlightDTO dto){
		this.adapter = adapter;
		this.dto = dto;
	}

	// Describes the onClick execution for the connectivity aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("CommonHighlightRecyclerAdapter.java", HighlightClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
				"br.com.selsafen.harmonic.common.adapter.HighlightClickListener", "android.view.View", "v", "",
				"void"), 85);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			Object[] args = {this, v, point};
			// The aspect decides whether the click body runs
			connectivity.onClickAround(new HighlightClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Any throwable from the aspect, checked ones included, leaves onClick unchanged; the
			// unchecked generic cast in rethrow lets it pass without a throws clause.
			throw rethrow(thrown);
		}
	}
	
	static final void performClick(HighlightClickListener listener, View view, JoinPoint point) {
		CommonAdapterClickHelper.fireOnClickForHighlightRelease(listener.adapter.fragment, listener.dto);
	}

	/**
	 * Never returns normally; the RuntimeException return type only lets the caller write the call
	 * as a throw statement.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
