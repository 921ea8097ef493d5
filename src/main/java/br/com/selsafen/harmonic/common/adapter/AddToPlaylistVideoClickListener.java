/*
 * Handles the add-to-playlist button of a video row by sending each click through the connectivity
 * aspect. When the closure runs, an event is dispatched that opens the playlist screen for the
 * row's media. onClick packs the listener, view and a join point into a closure, and the join
 * point reuses one static part built in the class initializer. Unlike the album listener, the
 * event data holds only the media and its name: no reference type and no collection flag.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventData;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddToPlaylistVideoClickListener implements View.OnClickListener {
	/**
	 * Read in onClickBody to reach the fragment whose activity goes with the event.
	 */
	final CommonAlbumVideoItemAdapter adapter;
	private final MediaDTO dto;

	AddToPlaylistVideoClickListener(CommonAlbumVideoItemAdapter aCommonAlbumVideoItemAdapter, MediaDTO aMediaDTO) {
		adapter = aCommonAlbumVideoItemAdapter;
		dto = aMediaDTO;
	}

	// The click body runs only when the connectivity aspect lets the join point proceed
	@Override
	public void onClick(View v) {
		try {
			final AddToPlaylistVideoClickListener listener = this;
			// State order (listener, view, join point) must match what
			// AddToPlaylistVideoClickClosure.run reads back by index.
			AspectOnClickConnectivity.aspectOf().onClickAround(new AddToPlaylistVideoClickClosure(
					new Object[] { listener, v, Factory.makeJP(onClickStaticPart, this, this, v) }).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			// Anything the advice throws, checked throwables included, leaves unchanged.
			throw rethrow(undeclared);
		}
	}

	static final void onClickBody(AddToPlaylistVideoClickListener listener, final android.view.View v,
			JoinPoint thisJoinPoint) {

		AddPlaylistEventDTO mDTO = new AddPlaylistEventDTO();
		mDTO.setMediaDTO(listener.dto);
		// The media must be non-null, since its name seeds the playlist base name.
		mDTO.setPlaylistBaseName(listener.dto.getName());
		AddPlaylistEventData event = new AddPlaylistEventData(EventsEnum.OPEN_PLAYLIST_MINHA_PLAYLIST_FRAGMENT, mDTO, listener.adapter.fragment.getActivity());
		EventListenerDispatcher.getInstance().dispatch(event);

	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException where it is called, so checked throwables escape
		// onClick without a throws clause.
		throw (T) thrown;
	}

	/**
	 * Built once in the static initializer, so it is set before any onClick runs.
	 */
	private static JoinPoint.StaticPart onClickStaticPart;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory;
		factory = new Factory("CommonAlbumVideoItemAdapter.java", AddToPlaylistVideoClickListener.class);
		// Describes execution of a public onClick that takes one View named v and returns void.
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.common.adapter.CommonAlbumVideoItemAdapter$1",
						"android.view.View", "v", "", "void"),
				108);
	}

}
