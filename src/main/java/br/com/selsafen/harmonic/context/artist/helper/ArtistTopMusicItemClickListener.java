/*
 * Handles taps on the artist top-music list by sending them through the AspectOnClickConnectivity
 * around-advice before playing the tapped track. onItemClick builds a join point and an argument
 * array, wraps them in ArtistTopMusicItemClickClosure and hands that to onItemClickAround. If the
 * advice proceeds, the closure calls onItemClickBody, which turns the item into a one-track
 * playlist event and dispatches it with the fragment's activity. The static join-point description
 * is built once, when the class loads.
 */
package br.com.selsafen.harmonic.context.artist.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Class <code>ArtistTopMusicItemClickListener</code> is the click listener of
 * the ArtistTopMusicViewHelper.
 * 
 * 
 */
class ArtistTopMusicItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Describes the execution of onItemClick for every join point; the static block fills it, so
	 * it is set before any instance exists.
	 */
	private static JoinPoint.StaticPart onItemClickStaticPart = null;

	/**
	 * Lets onItemClickBody reach the fragment, whose activity the dispatched playlist event needs.
	 */
	final ArtistTopMusicViewHelper viewHelper;

	static {
		initStaticParts();
	}

	/**
	 * Constructor
	 * 
	 * @param viewHelper
	 */
	ArtistTopMusicItemClickListener(ArtistTopMusicViewHelper viewHelper) {
		this.viewHelper = viewHelper;
	}

	private static void initStaticParts() {
		Factory factory = new Factory("ArtistTopMusicViewHelper.java", ArtistTopMusicItemClickListener.class);
		// The signature strings give the four onItemClick parameter types and names in declaration
		// order, matching the argument array that makeJP receives.
		onItemClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick",
						"br.com.selsafen.harmonic.context.artist.helper.ArtistTopMusicItemClickListener",
						"android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"),
				60);
	}

	// Runs the click handling through the connectivity aspect.
	@Override
	public void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
		try {
			// The join point carries the four original arguments, with position and id boxed
			// through Conversions.
			JoinPoint point = Factory.makeJP(onItemClickStaticPart, this, this,
					new Object[] { adapter, view, Conversions.intObject(position), Conversions.longObject(id) });
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			// The closure's run reads the slots back in this order, so changing one side without
			// the other breaks its casts.
			Object[] args = { this, adapter, view, Conversions.intObject(position), Conversions.longObject(id), point };
			connectivity.onItemClickAround(new ArtistTopMusicItemClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// Anything thrown by the advice or the body propagates unchanged, even checked
			// throwables that onItemClick cannot declare.
			throw rethrow(thrown);
		}
	}

	// Plays the clicked media as a new single-item playlist.
	static final void onItemClickBody(ArtistTopMusicItemClickListener listener, AdapterView<?> adapter, View view,
			int position, long id, JoinPoint point) {
		// The tap is ignored when the row holds no item, or when the fragment or its activity is
		// null, since the event is built with that activity.
		if (adapter.getItemAtPosition(position) == null || listener.viewHelper.fragment == null
				|| listener.viewHelper.fragment.getActivity() == null) {
			return;
		}
		MediaDTO playlistMediaDto = (MediaDTO) adapter.getItemAtPosition(position);
		List<ExtendedMediaDTO> mediaList = new ArrayList<ExtendedMediaDTO>();
		// The playlist holds only the tapped track, so position 0 below points at it.
		mediaList.add(ExtendedMediaDTOParser.parseToPlaylistMediaDTO(playlistMediaDto));
		PlaylistMediaEventDTO eventDTO = new PlaylistMediaEventDTO();
		eventDTO.setPosition(0);
		eventDTO.setPlayPositionWhenReady(true);
		eventDTO.setMediaList(mediaList);
		eventDTO.setConsumeOriginType(ConsumeOriginType.TOP_ARTIST);
		PlaylistMediaEventData event = new PlaylistMediaEventData(EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR, null,
				listener.viewHelper.fragment.getActivity());
		event.setParam(eventDTO);
		EventListenerDispatcher.getInstance().dispatch(event);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked under erasure, so the original throwable is thrown as it is;
		// the RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
