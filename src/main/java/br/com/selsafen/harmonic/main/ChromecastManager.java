/*
 * Lazily created singleton that discovers Cast receivers through MediaRouter and records the
 * device the user selects; a non-null device is what other code reads to choose Cast over local
 * playback. init must run before the selector is read or dispose is called, and it registers a
 * discovery callback filtered by the APP_ID category. On route selection or unselection the inner
 * callback stops what is playing, swaps selectedDevice and replays the current playlist position
 * so playback moves to the new target.
 */
package br.com.selsafen.harmonic.main;

import android.content.Context;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.widget.Toast;

import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;

public class ChromecastManager {
	
	/**
	 * Used both for the route filter category here and for launching the receiver application in
	 * ChromecastService.
	 */
	public static final String APP_ID = "YOUR_CAST_APP_ID";
	private static ChromecastManager instance;
	private Context context;
	private MediaRouter mediaRouter;
	private MediaRouteSelector mediaRouteSelector;
	private MediaRouter.Callback mediaRouterCallback;
    private CastDevice selectedDevice;
	
	private ChromecastManager() {
		
	}
	
	public static ChromecastManager getInstance() {
		if(instance == null){
			instance = new ChromecastManager();
		}
		
		return instance;
	}
	
	/**
	 * Writes through instance rather than this; both are the same object once getInstance has
	 * created it.
	 */
	public void init(Context applicationContext) {
		instance.context = applicationContext;
		instance.mediaRouter = MediaRouter.getInstance(applicationContext);
		mediaRouteSelector =
		        new MediaRouteSelector.Builder()
		                .addControlCategory(
                                CastMediaControlIntent.categoryForCast(APP_ID))
		                .build();
		mediaRouterCallback = new InternalMediaRouterCallback();
		// The discovery flag makes the router actively scan for matching routes while this
		// callback stays registered.
		mediaRouter.addCallback(mediaRouteSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
	}
	
	/**
	 * Without a prior init this throws NullPointerException on mediaRouter; after it, init must
	 * run again before the manager is used.
	 */
	public void dispose() {
		mediaRouter.removeCallback(mediaRouterCallback);
        selectedDevice = null;
		mediaRouter = null;
		mediaRouteSelector = null;
		mediaRouterCallback = null;
		context = null;
	}
	
	public CastDevice getSelectedDevice() {
		return selectedDevice;
	}

	protected void setSelectedDevice(CastDevice castDevice) {
		this.selectedDevice = castDevice;
	}

	public MediaRouteSelector getMediaRouteSelector() {
		return mediaRouteSelector;
	}
	
	/**
	 * True only while a device is set; route unselection, dispose and the service's teardown all
	 * clear it.
	 */
	public boolean isChromecastBehaviour(){
		if(selectedDevice != null){
			return true;
		}else{
			return false;
		}
	}
	
    private class InternalMediaRouterCallback extends MediaRouter.Callback {

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
        	// When something is playing, local playback is stopped, the device is set and the
        	// current playlist position is replayed so it reaches the Cast target; otherwise only
        	// the Cast API is connected ahead of the next play.
        	if(PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus())){
        		PlayerManager.getInstance().getCurrentProgress();
        		PlayerManager.getInstance().stop();
        		selectedDevice = CastDevice.getFromBundle(info.getExtras());
        		PlaylistManager.getInstance().goToPosition(PlaylistManager.getInstance().getCurrentPosition());
        	}else{
		        selectedDevice = CastDevice.getFromBundle(info.getExtras());
		        PlayerServiceManager.getInstance().getChromecastPlayerService().connectApi();
        	}
	        // Shows a long toast naming the selected route; context comes from init.
	        Toast.makeText(context, "Conectado em " + info.getName(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
        	// Playing state is captured before any stop, because it decides whether local playback
        	// is restarted after the device is cleared.
        	boolean playingState = false;
        	if(PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus())){
        		playingState = true;
        	}
        	Toast.makeText(context, "Desconectado de " + info.getName(),Toast.LENGTH_LONG).show();
			// Progress is read while the Cast device is still selected, then used to seek the
			// restarted local playback to where it left off.
			int position = PlayerManager.getInstance().getCurrentProgress();
			if(playingState){
				PlayerServiceManager.getInstance().getPlayerService().stop();
			}
			selectedDevice = null;
			if(playingState){
				// Runs after selectedDevice is cleared, so the replayed position goes to the local
				// player service rather than Cast.
				PlaylistManager.getInstance().goToPosition(PlaylistManager.getInstance().getCurrentPosition());
				PlayerServiceManager.getInstance().getPlayerService().seek(position);
			}
        }
    }
	
}
