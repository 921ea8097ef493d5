/*
 * Handles taps on the create-playlist button by sending each click through the around advice of
 * AspectOnClickConnectivity before the real work in handleClick. onClick builds a JoinPoint from
 * the static part prepared in the static initializer. It wraps itself, the View and that JoinPoint
 * in an AddMinhasPlaylistsCreateClickClosure and hands the closure to onClickAround. Whether the
 * closure's run() is invoked, and so whether handleClick runs, is decided inside the aspect.
 * handleClick reaches the fragment and its model through the helper given to the constructor.
 */
package br.com.selsafen.harmonic.context.playlist.helper;

import android.view.View;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventData;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Create playlist click listener whose execution is routed through the
 * connectivity aspect.
 */
@SuppressWarnings({ "unchecked" })
class AddMinhasPlaylistsCreateClickListener implements View.OnClickListener {
	
	final AddMinhasPlaylistsViewHelper helper;
    AddMinhasPlaylistsCreateClickListener(AddMinhasPlaylistsViewHelper helper) {
    	this.helper = helper;
    }
    
    // Set once by the static initializer and shared by every JoinPoint built in onClick, so it is
    // in place before any click can arrive.
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AddMinhasPlaylistsViewHelper.java", AddMinhasPlaylistsCreateClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.helper.AddMinhasPlaylistsViewHelper$2", "android.view.View", "v", "", "void"), 134);
    }

	@Override
    public void onClick(View v) {
    	try {
			JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
	    	// The array order (listener, View, JoinPoint) must match the indexes 0, 1 and 2 that
	    	// the closure's run() casts back.
	    	AspectOnClickConnectivity.aspectOf().onClickAround(new AddMinhasPlaylistsCreateClickClosure(new Object[]{ this, v, point }).linkClosureAndJoinPoint(69648));
    	} catch (Throwable thrown) {
			// onClick cannot declare checked exceptions, so any Throwable from the advice or
			// handleClick reaches the caller unchanged instead of being wrapped.
			throw sneakyThrow(thrown);
		}
    }

	static final void handleClick(
		AddMinhasPlaylistsCreateClickListener listener, 
		View v, 
		JoinPoint point
	) {
		/** Tracker data */
		GoogleAnalyticsTracker.trackAnalyticsAction(listener.helper.fragment.getClass().getSimpleName(), "Playlists", "clickCreatePlaylist", null);
		
		// Without an add-playlist event DTO there is nothing to carry into the create screen, so
		// the user gets an INFO feedback dialog instead of the OPEN_PLAYLIST_CREATE_FRAGMENT
		// event.
		if (listener.helper.fragment.getModel().getAddPlaylistEventDTO() != null) {
			AddPlaylistEventData addPlaylistEvent = new AddPlaylistEventData(EventsEnum.OPEN_PLAYLIST_CREATE_FRAGMENT, listener.helper.fragment
					.getModel().getAddPlaylistEventDTO(), listener.helper.fragment.getActivity());
			EventListenerDispatcher.getInstance().dispatch(addPlaylistEvent);
		} else {

			FeedbackMessageDialogTools.showFeedbackMessage(listener.helper.fragment
					.getActivity().getSupportFragmentManager(), AndroidAdapter.getContext().getString(R.string.playlist_create_add_error), null,
					DialogTypeEnum.INFO);
		}
    }

	/** Rethrows any throwable without declaring it. */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
