/*
 * Handles taps on the album's media list by handing them to the connectivity aspect's around
 * advice with a closure that runs onItemClickBody. The body builds the list of medias the user may
 * stream, finds the tapped media in it, and dispatches a playlist-creation event that starts
 * playback there. It then asks the fragment to run its album page verifier command. A static join
 * point descriptor is created once when the class loads and is reused for every click.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.permission.PermissionsUtil;
import br.com.selsafen.harmonic.common.permission.PermissionsWrapper;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Set once by the static initializer; onItemClick combines it with each click's arguments.
	 */
	private static JoinPoint.StaticPart joinPoint = null;

	final AlbumPageViewHelper helper;

	ItemClickListener(AlbumPageViewHelper helper) {
		this.helper = helper;
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("AlbumPageViewHelper.java", ItemClickListener.class);
		joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick",
				"br.com.selsafen.harmonic.context.album.helper.AlbumPageViewHelper$1",
				"android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 103);
	}

	// The click is routed through the connectivity aspect before the body runs.
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		try {
			JoinPoint joinPoint = Factory.makeJP(ItemClickListener.joinPoint, this, this, new Object[] { adapter, view,
					Conversions.intObject(position), Conversions.longObject(id) });

			AspectOnClickConnectivity aspectOnClickConnectivity = AspectOnClickConnectivity.aspectOf();
			// The order must match the indexes ItemClickClosure.run reads: listener, adapter view,
			// view, position, id, join point.
			Object[] closureState = new Object[] { this, adapter, view, Conversions.intObject(position),
					Conversions.longObject(id), joinPoint };

			aspectOnClickConnectivity
					.onItemClickAround(new ItemClickClosure(closureState).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// rethrow lets any throwable from the advice, checked ones included, leave onItemClick
			// unwrapped even though the method declares none.
			throw rethrow(thrown);
		}
	}

	static final void onItemClickBody(ItemClickListener itemClickListener, AdapterView<?> adapter,
			View view, int position, long id, JoinPoint joinPoint) {

		// The branch below runs only when three things hold: position - 1 is below the list size,
		// the tapped media fails hasStreamingPermission, and this wrapped list is non-empty. A
		// footer tap gives position - 1 equal to the size and does nothing.
		List<ExtendedMediaDTO> mediaList = PermissionsWrapper
				.wrapAllMediasThatHaveStreamingPermission(itemClickListener.helper.fragment
						.getModel().getMediaList());

		// The list header takes position 0, so media indexes are shifted by one
		if (position - 1 < itemClickListener.helper.fragment.getModel().getMediaList().size()
				&& (!PermissionsUtil.hasStreamingPermission(itemClickListener.helper.fragment.getModel().getMediaList().get(position - 1),itemClickListener.helper.fragment.getModel().getMediaList()))
				&& mediaList.size() > 0) {

			// The player gets the streamable medias only: the tapped one is found there by its uid.
			String tappedUid = itemClickListener.helper.fragment.getModel().getMediaList().get(position - 1).getUid();
			// The search runs from the end down to index 1; if no uid matches, the loop stops at
			// 0. Example: for uids a, b, c with b tapped, index goes 2 then 1 and stops on the
			// match.
			int index = mediaList.size() - 1;
			while (index > 0 && !mediaList.get(index).getUid().equals(tappedUid)) {
				index--;
			}

			PlaylistMediaEventDTO paramDTO = new PlaylistMediaEventDTO();
			// Play starts at that index once the player is ready.
			paramDTO.setPosition(index);
			paramDTO.setPlayPositionWhenReady(true);
			paramDTO.setMediaList(mediaList);
			paramDTO.setConsumeOriginType(ConsumeOriginType.ALBUM);

			// The event carries the fragment's activity with a null second argument and goes out
			// through the singleton dispatcher.
			PlaylistMediaEventData playlistMediaEventData = new PlaylistMediaEventData(
					EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null,
					itemClickListener.helper.fragment.getActivity());
			playlistMediaEventData.setParam(paramDTO);
			EventListenerDispatcher.getInstance().dispatch(playlistMediaEventData);

			// Runs only after an event was dispatched, unlike the play-after action, which runs it
			// on every click.
			itemClickListener.helper.fragment.callAlbumPageVerifierCommand();
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// The cast to T is erased, so the original throwable propagates unchanged; the
		// RuntimeException return type only lets callers write throw.
		throw (T) throwable;
	}

	static {
		initJoinPoint();
	}
}
