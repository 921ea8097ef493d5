/*
 * Handles a tap on the show page's play button by starting the whole show from its first track.
 * onClick does not do the work itself: it packs the listener, view and join point into a
 * PlayClickListenerAjcClosure1 and hands it to the around advice of AspectOnClickConnectivity,
 * whose closure run calls onClickAroundBody0. That body logs an analytics action, turns the show's
 * tracks into a media list plus a matching list of start times, and dispatches a
 * PLAYLIST_CREATE_SHOW_BEHAVIOUR event. A throwable coming out of the aspect reaches the caller
 * unchanged through rethrow.
 */
package br.com.selsafen.harmonic.context.show.helper;

import android.view.View;

import br.com.selsafen.business.entities.show.dto.ShowTrackDTO;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistShowEventDTO;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistShowEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayClickListener implements View.OnClickListener {
	
	/**
	 * Built once in the static block and shared by every instance, it describes the onClick
	 * execution that the aspect sees.
	 */
	private static JoinPoint.StaticPart joinPointStaticPart = null;
	
	/**
	 * Package-private field of the helper, read directly for the fragment, its model and its
	 * activity.
	 */
	final ShowPageViewHelper viewHelper;
	PlayClickListener(ShowPageViewHelper viewHelper) {
		this.viewHelper = viewHelper;
	}
	
	static {
	    Factory factory = new Factory("ShowPageViewHelper.java", PlayClickListener.class);
	    // The signature lists a single View parameter named v and a void return, matching onClick.
	    joinPointStaticPart = factory.makeSJP("method-execution", 
	    							factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.show.helper.ShowPageViewHelper$1", "android.view.View", "v", "", "void"), 87);
	}
	
	@Override
	public void onClick(View v) {
		try {
			// the click runs through the connectivity aspect, which calls onClickAroundBody0
			AspectOnClickConnectivity.aspectOf().onClickAround(new PlayClickListenerAjcClosure1(new Object[]{this, v, Factory.makeJP(joinPointStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// rethrow never returns; its RuntimeException return type only lets this line be
			// written as a throw.
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Every value is read from the fragment's model at tap time, so a null model or show ends in a
	 * NullPointerException here.
	 */
	static final void onClickAroundBody0(final PlayClickListener listener, View v, JoinPoint joinPoint) {
		
		GoogleAnalyticsTracker.trackAnalyticsAction(listener.viewHelper.fragment.getClass().getSimpleName(),
													"Shows",
													"clickPlayShow",
													null);
		
		// The media list is built from the full track list, so the player receives the entire
		// show, not one track.
		List<ExtendedMediaDTO> listShowMediaDTO = ExtendedMediaDTOParser.parseShowTrackListToPlaylistExtendedMediaDTO(listener.viewHelper.fragment.getModel().getShow(),
				listener.viewHelper.fragment.getModel().getShow().getTracksList());
		
		ArrayList<Integer> trackList = new ArrayList<Integer>();
		
		// Start times are added in track-list order, so index i here matches media i in the list
		// above.
		for (ShowTrackDTO track :  listener.viewHelper.fragment.getModel().getShow().getTracksList())
			trackList.add(track.getStartTime());
		
		PlaylistShowEventDTO eventDTO = new PlaylistShowEventDTO();
		// Progress 0 together with current media 0 starts playback at the very beginning of the
		// first track.
		eventDTO.setProgress(0);
		eventDTO.setPlayWhenReady(true);
		eventDTO.setMediaList(listShowMediaDTO);
		eventDTO.setTracksStartTime(trackList);
		eventDTO.setCurrentMedia(0);
		eventDTO.setShowUid(listener.viewHelper.fragment.getModel().getShow().getUid());
		
		PlaylistShowEventData eventData = new PlaylistShowEventData(
														EventsEnum.PLAYLIST_CREATE_SHOW_BEHAVIOUR,
														null,
														listener.viewHelper.fragment.getActivity());
		
		eventData.setParam(eventDTO);
		// The event goes to whatever listeners the shared dispatcher holds for this event type.
		EventListenerDispatcher.getInstance().dispatch(eventData);
	}
	
	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
