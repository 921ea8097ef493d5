/*
 * Refreshes the collection list while the user is offline, throttling how often it reacts to a
 * stream of load notifications. match counts media events, recognises artist and finish events and
 * decides whether execute runs; execute stamps the run time and, only when the user is not online
 * or not connected, reloads favorite artists from the offline file on a background thread or shows
 * an error, then starts or stops the offline progress bar and toggles Play All. The fields carry
 * state between calls, so match must run before each execute.
 */
package br.com.selsafen.harmonic.context.collection.processor.observer;

import android.graphics.drawable.Animatable;
import android.view.View;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.favorite.helper.FavoriteFileParserHelper;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.util.ViewUtil;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.collection.util.AlphabetFormatter;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

import java.util.Collections;
import java.util.List;

public class CollectionObserverOfflineProcessor implements IMatchProcessor
{

	/** The fragment. */
	private CollectionListFragment fragment;
	
	/**
	 * Overwritten by every match call, so it reflects only the latest notification.
	 */
	private boolean isFinished = false;
	private boolean progressStarted = false;
	
	private final int MEDIA_LIMIT_TO_NOTIFY = 50;
	private final long TIME_DIFF = 1000;
	/**
	 * Stays -1 until the first media event or the first matched finish; the progress start
	 * condition in execute reads -1 as no such event yet.
	 */
	private int mediaCount = -1;
	private long lastUpdate = 0;
	
	/**
	 * Instantiates a new offline observer will process event.
	 * 
	 * @param fragment
	 *            the fragment
	 */
	public CollectionObserverOfflineProcessor(CollectionListFragment fragment)
	{
		this.fragment = fragment;
		this.progressStarted = false;
	}
	
	/*
	 * (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#match(java.lang.Object)
	 */
	@Override
	public boolean match(Object object)
	{
		boolean match = false;
		
		this.isFinished = "LOAD_FINISHED_CHANGED".equals((String) object);
		if("MEDIA_LIST_CHANGED".equals((String) object)){
			this.mediaCount++;
		}
		
		// lastUpdate is 0 until execute first runs, so the first event always passes; later an
		// event passes only when more than 1000 ms have gone by since the last execute. Example:
		// execute at t=5000, an artist event at t=5800 is dropped, one at t=6001 matches.
		long now = System.currentTimeMillis();
		boolean canUpdate = this.lastUpdate == 0 || ((now - this.lastUpdate) > TIME_DIFF );
		
		if("ARTIST_LIST_CHANGED".equals((String) object) && canUpdate){
			match = true;
		}
		else if (isFinished || (mediaCount >= MEDIA_LIMIT_TO_NOTIFY && canUpdate)) 
		{
			// A finish event matches whatever the throttle says; media events match once the count
			// reaches 50 and the throttle allows, and the count then restarts from 0.
			match = true;
			mediaCount = 0;
		}
		
		return match;
	}
	
	/*
	 * (non-Javadoc)
	 * @see br.com.selsafen.infra.mvc.processor.IMatchProcessor#execute()
	 */
	@Override
	public Object execute()
	{
		
		// Stamped before the online check, so a run that does nothing while online still throttles
		// later events in match.
		this.lastUpdate = System.currentTimeMillis();
		
		if (!(UserTools.isUserOnline(AndroidAdapter.getContext()) &&
				ConnectivityUtil.isConnected(AndroidAdapter.getContext())))
		{
			// means that I am offline
			if (OfflinePeterGriffin.getInstance().getOfflineArtistList() != null 
					&& !OfflinePeterGriffin.getInstance().getOfflineArtistList().isEmpty())
			{
				// Returns at once; the model is updated later from the worker thread, and
				// setArtist notifies observers with ARTIST_FAVORITED.
				this.sortArtists();
			}
			else
			{
				// With no offline artists, the list progress bar is hidden and the message is
				// skipped when the activity is not running; that early return also skips the
				// offline progress handling below.
				this.fragment.getViewHelper().showProgressBar(false);
				// Manage Error
				if(!ActivityUtil.isActivityRunning(this.fragment.getActivity()))
					return null;
				
				this.fragment.getErrorManager().showDefaultErrorMessage(this.fragment.getActivity(), null,
						AndroidAdapter.getContext().getString(R.string.collection_list_get_repository_fail));
			}
			
			// Starts the offline progress once a media event has been seen while files are still
			// loading. It also restarts it if it stopped meanwhile. Play All stays disabled until
			// the load finishes.
			if ((!progressStarted && mediaCount != -1 && OfflinePeterGriffin.getInstance().isLoadingFiles()) || 
					(!((Animatable) this.fragment.getViewHelper().getProgressOffline().getIndeterminateDrawable()).isRunning() && 
							OfflinePeterGriffin.getInstance().isLoadingFiles()))
			{
				this.fragment.getViewHelper().getProgressOffline().setVisibility(View.VISIBLE);
				this.fragment.getViewHelper().getProgressOffline().progressiveStart();
				ViewUtil.enableDisableView(this.fragment.getViewHelper().getBtPlayAll(), false);
				this.progressStarted = true;
			}
			
			// Checked after the start block, so a finish event ends a progress started before it.
			if (isFinished)
			{
				this.fragment.getViewHelper().getProgressOffline().progressiveStop();
				ViewUtil.enableDisableView(this.fragment.getViewHelper().getBtPlayAll(), true);
				this.progressStarted = false;
			}
		}
		
		return null;
	}
	
	/**
	 * Sort artists.
	 */
	private void sortArtists()
	{
		// Parsing and sorting run off the calling thread, and setArtist is then called from this
		// worker thread.
		new Thread()
		{
			@Override
			public void run()
			{
				List<ArtistDTO> artistList = FavoriteFileParserHelper.getArtistListDTO();
				// sorts the list
				Collections.sort(artistList, new AlphabetFormatter());
				
				CollectionObserverOfflineProcessor.this.fragment.getModel().setArtist(artistList);
			}
		}.start();
	}
}
