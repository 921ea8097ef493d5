/*
 * Handles a tap on a track row of the show page by starting the whole show's playlist at the
 * tapped track. As with the play button, onItemClick wraps its arguments and join point in a
 * TrackItemClickListenerAjcClosure1 for the AspectOnClickConnectivity around advice, and the
 * closure runs onItemClickAroundBody0. That body first checks the subscription status and stops
 * early for non-subscribers on later rows. It then logs analytics, builds the full media list and
 * start-time list, and dispatches a PLAYLIST_CREATE_SHOW_BEHAVIOUR event whose progress and
 * current media point at the tapped track. Throwables from the aspect reach the caller unchanged
 * through rethrow.
 */
package br.com.selsafen.harmonic.context.show.helper;

import android.view.View;
import android.widget.AdapterView;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.show.dto.ShowTrackDTO;
import br.com.selsafen.business.entities.userprofile.enums.SubscriptionStatusType;
import br.com.selsafen.harmonic.application.AndroidAdapter;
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
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class TrackItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * Built once for all instances and describes the onItemClick execution for the aspect.
	 */
	private static JoinPoint.StaticPart joinPointStaticPart = null;
	
	final ShowPageViewHelper viewHelper;
	TrackItemClickListener(ShowPageViewHelper viewHelper) {
		this.viewHelper = viewHelper;
	}
	
	static {
	    Factory factory = new Factory("ShowPageViewHelper.java", TrackItemClickListener.class);
	    // The signature names four parameters, adapter, view, position and id, mirroring
	    // onItemClick.
	    joinPointStaticPart = factory.makeSJP("method-execution", 
	    							factory.makeMethodSig("1", "onItemClick", "br.com.selsafen.harmonic.context.show.helper.ShowPageViewHelper$2", 
	    												  "android.widget.AdapterView:android.view.View:int:long", "adapter:view:position:id", "", "void"), 120);
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// position and id are boxed with Conversions because the closure state is an Object array.
		try {
			// the click runs through the connectivity aspect, which calls onItemClickAroundBody0
			AspectOnClickConnectivity.aspectOf().onItemClickAround(new TrackItemClickListenerAjcClosure1(new Object[]{this, adapter, 
					view, Conversions.intObject(position), Conversions.longObject(id),
					Factory.makeJP(joinPointStaticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position), Conversions.longObject(id)})}).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * position counts the header as row 0, so the first track arrives as position 1.
	 */
	static final void onItemClickAroundBody0(final TrackItemClickListener listener, AdapterView<?> adapter, 
			View view, int position, long id, JoinPoint joinPoint) {

		// users without a subscription may only play the first track
		if (UserTools.getCurrentSubscriptionType(AndroidAdapter.getContext()).equals(String.valueOf(SubscriptionStatusType.NOT_SUBSCRIBED))) {
			// Position 1 gives 0 and passes, while position 2 gives 1 and returns silently without
			// analytics or an event.
			if (position -1 >= 1) return;
		}

		// The action name uses the raw list position, so the second track row logs
		// clickChangeTrack2.
		GoogleAnalyticsTracker.trackAnalyticsAction(listener.viewHelper.fragment.getClass().getSimpleName(),
													"Shows",
													"clickChangeTrack" + String.valueOf(position),
													null);
		
		// the list view has a header row, so item positions are shifted by one
		ShowTrackDTO track = (ShowTrackDTO) listener.viewHelper.showPageAdapter.getItem(position -1);

		List<ExtendedMediaDTO> listShowMediaDTO;
		
		ArrayList<Integer> trackList = new ArrayList<Integer>();
		
		// The start times and media list come from the model's full track list, not from the
		// adapter, so the playlist always holds every track.
		for (ShowTrackDTO tempTrack : listener.viewHelper.fragment.getModel().getShow().getTracksList())
			trackList.add(tempTrack.getStartTime());
		
		listShowMediaDTO =  ExtendedMediaDTOParser.parseShowTrackListToPlaylistExtendedMediaDTO(listener.viewHelper.fragment.getModel().getShow(),
				listener.viewHelper.fragment.getModel().getShow().getTracksList());
		
		PlaylistShowEventDTO eventDTO = new PlaylistShowEventDTO();
		// The tapped track's start time is scaled by 1000, so a start time of 125 becomes progress
		// 125000.
		eventDTO.setProgress(track.getStartTime() * 1000);
		eventDTO.setPlayWhenReady(true);
		eventDTO.setMediaList(listShowMediaDTO);
		eventDTO.setTracksStartTime(trackList);
		// The same zero-based index is used for the adapter lookup, so the adapter's rows must
		// follow the model's track order for this to select the tapped track.
		eventDTO.setCurrentMedia(position  - 1);
		eventDTO.setShowUid(listener.viewHelper.fragment.getModel().getShow().getUid());
		
		PlaylistShowEventData eventData = new PlaylistShowEventData(
												EventsEnum.PLAYLIST_CREATE_SHOW_BEHAVIOUR,
												null,
												listener.viewHelper.fragment.getActivity());
		
		eventData.setParam(eventDTO);
		EventListenerDispatcher.getInstance().dispatch(eventData);
	}
	
	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
