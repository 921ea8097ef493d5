/*
 * Handles a click on a top-album row by passing it through the connectivity aspect's around advice
 * before the album is opened. The join-point description is built once when the class loads. Each
 * click combines it with this listener and the view, packs listener, view and join point into a
 * closure, and hands that closure to onClickAround. The album is opened in onClick_aroundBody0,
 * with the adapter's fragment and the row's DTO, and that runs only when the advice proceeds
 * through the closure.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.harmonic.common.adapter.helper.CommonAdapterClickHelper;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommonTopAlbumItemClickListener implements View.OnClickListener {
	/**
	 * Filled by the static initializer at class load, so it is set before the first onClick.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;
	private final AlbumDTO dto;
	final CommonTopAlbumRecyclerAdapter adapter;

	static {
		initStaticParts();
	}

	CommonTopAlbumItemClickListener(
			CommonTopAlbumRecyclerAdapter adapter,
			AlbumDTO dto) {
		this.adapter = adapter;
		this.dto = dto;
	}

	// Static join point describing the woven onClick execution
	private static void initStaticParts() {
		Factory factory = new Factory("CommonTopAlbumRecyclerAdapter.java",
				CommonTopAlbumItemClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.common.adapter.CommonTopAlbumItemClickListener",
						"android.view.View", "v", "", "void"), 73);
	}

	@Override
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity
					.aspectOf();
			// The order listener, view, join point must match the casts in the closure's run.
			Object[] state = { this, view, joinPoint };
			CommonTopAlbumItemClickListenerClosure closure = new CommonTopAlbumItemClickListenerClosure(
					state);
			connectivity.onClickAround(closure
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}

	}

	static final void onClick_aroundBody0(
			CommonTopAlbumItemClickListener listener, View view,
			JoinPoint joinPoint) {
		CommonAdapterClickHelper.fireOnClickForTopAlbum(
				listener.adapter.fragment,
				listener.dto);
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
