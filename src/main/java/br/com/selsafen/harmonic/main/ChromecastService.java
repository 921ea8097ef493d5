/*
 * Cast-backed player service, handed to clients through a Binder, that plays a URL on the device
 * chosen in ChromecastManager. play stores the URL and either loads it at once or, with no
 * connected GoogleApiClient, builds and connects one; onConnected then launches the receiver app,
 * whose result attaches the RemoteMediaPlayer channel and calls privatePlay. privatePlay builds
 * MediaInfo and metadata from PlaylistManager's extra info and loads it, starting at any pending
 * seek. State reaches the registered callback as a key plus an integer code, and a main-looper
 * Handler reports progress every 500 ms during playback.
 */
package br.com.selsafen.harmonic.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.widget.MediaController;

import br.com.selsafen.harmonic.enums.ExtraInfoEnum;

import com.google.android.exoplayer.TrackRenderer;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ChromecastService extends IPlayerService{
	
	public static final String PLAYER_SERVICE_NAME = "br.com.selsafen.harmonic.main.CHROMECAST_SERVICE";
	public static final String PLAYER_SERVICE_STATE_CHANGED = "playerServiceStateChanged";
	public static final String PLAYER_SERVICE_PROGRESS = "playerServiceProgress";
	public static final String PLAYER_SERVICE_ERROR = "playerServiceError";
	/**
	 * Clients get this service from onBind's result through getPlayer.
	 */
	private ChromecastPlayerBinder playerBinder = new ChromecastPlayerBinder();
	private GoogleApiClient apiClient;
	/**
	 * Created once and kept across connections; its message channel is registered on each new
	 * client after the receiver app launches.
	 */
	private RemoteMediaPlayer remoteMediaPlayer = new RemoteMediaPlayer();
	private Cast.Listener castListener;
	private ConnectionCallbacks connectionCallbacks;
	private ConnectionFailedListener connectionFailedListener;
	
	private IPlayerServiceCallback callback;
	/*
	 * Variable para poder controlar uma reconexao
	 */
	private boolean waitingForReconnect = false;
	/**
	 * Non-null from startProgressPosition until stopProgressPosition; pausing keeps it and only
	 * drops queued ticks.
	 */
	private Handler progressHandler;
	/**
	 * Seek requested while the remote player cannot seek; used as the next load's start position
	 * and reset to 0 in that load's result.
	 */
	private int futureSeek =0;
	private final int SHOW_PROGRESS = 12345;
	/**
	 * sessionId comes from the launch result and is needed to stop the receiver app; url holds the
	 * stream to load and is cleared by stop.
	 */
	private String sessionId,url;
	/**
	 * Set by a successful launch; teardown only stops the app and disconnects while it is true.
	 */
	private boolean applicationStarted = false;
	
	@Override
	public void play(String url, int seek) {
		try {
			// Progress reporting is reset and any active remote media stopped before the new URL
			// is stored, so the later privatePlay loads this URL.
			stopProgressPosition();
			resolvePlayer();
			this.url = url;
			// With no connected client, loading happens later from the launch result callback
			// instead of here.
			if(apiClient == null || !apiClient.isConnected())
				connectApiClient();
			else
				privatePlay();
		} catch (IllegalStateException e) {
			// The client is dropped so the next play builds a fresh one, and the callback gets the
			// error key with code 5.
			disconnectApiClient();
			if(callback !=null)
				callback.playerStatusChanged(PLAYER_SERVICE_ERROR, 5);
		}
		
	}
	
	/**
	 * Stops the remote player only when its status is known and not idle, then blocks the calling
	 * thread for one second; any exception is printed and swallowed.
	 */
	private void resolvePlayer() {
		try {
			if(remoteMediaPlayer != null && remoteMediaPlayer.getMediaStatus() != null && (remoteMediaPlayer.getMediaStatus().getPlayerState() != MediaStatus.PLAYER_STATE_UNKNOWN && MediaStatus.PLAYER_STATE_IDLE != remoteMediaPlayer.getMediaStatus().getPlayerState())){
				remoteMediaPlayer.stop(apiClient);
				Thread.sleep(1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void play(boolean playWhenReady, int seek, TrackRenderer... renderers) {
		
		
	}

	@Override
	protected void resume() {
		if(remoteMediaPlayer != null){
			startProgressPosition();
			remoteMediaPlayer.play(apiClient);
		}
		
	}

	@Override
	protected void pause() {
		if(remoteMediaPlayer != null){
			pauseProgressPosition();
			remoteMediaPlayer.pause(apiClient);
		}
	}

	@Override
	public void stop() {
		if(remoteMediaPlayer != null){
			// Clearing url means a later launch result loads nothing until play supplies a new
			// URL.
			stopProgressPosition();
			remoteMediaPlayer.stop(apiClient);
			url = null;
		}
	}

	@Override
	public void seek(int progress) {
		// Seeks are stored instead of sent while the player has no status or is unknown, idle or
		// buffering; e.g. seek(30000) right after play sets futureSeek to 30000 and the load
		// starts there.
		if(remoteMediaPlayer.getMediaStatus() == null || remoteMediaPlayer.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_UNKNOWN || MediaStatus.PLAYER_STATE_IDLE == remoteMediaPlayer.getMediaStatus().getPlayerState() || MediaStatus.PLAYER_STATE_BUFFERING == remoteMediaPlayer.getMediaStatus().getPlayerState())
			futureSeek = progress;
		else if(remoteMediaPlayer != null){
			remoteMediaPlayer.seek(apiClient, progress);
		}
	}

	@Override
	public void setSurface(Surface surface) {
		
	}

	@Override
	protected int getCurrentProgress() {
		// Approximate position in milliseconds narrowed to int, or 0 without a player.
		return remoteMediaPlayer!=null ? (int) remoteMediaPlayer.getApproximateStreamPosition() : 0;
	}

	@Override
	protected int getCurrentDuration() {
		return remoteMediaPlayer!=null ? (int) remoteMediaPlayer.getStreamDuration() : 0;
	}

	@Override
	public MediaController injectPlayerControl(MediaController mediaController) {
		return null;
	}

	@Override
	protected void registerCallback(IPlayerServiceCallback callback) {
		this.callback = callback;
	}

	@Override
	protected int getPlaybackState() {
		// Maps the remote status to codes: 5 for idle because finished, 4 for playing or
		// buffering, 1 otherwise; idle because of an error first notifies the callback, then falls
		// to 1, and any exception, such as a null media status, also gives 1.
		int playerState = 1;
		try {
			if(remoteMediaPlayer == null){
				playerState = 1;
			}else{
				if(MediaStatus.PLAYER_STATE_IDLE == remoteMediaPlayer.getMediaStatus().getPlayerState() && MediaStatus.IDLE_REASON_FINISHED == remoteMediaPlayer.getMediaStatus().getIdleReason()){
					playerState = 5;
				}else{
					if(MediaStatus.PLAYER_STATE_IDLE == remoteMediaPlayer.getMediaStatus().getPlayerState() && MediaStatus.IDLE_REASON_ERROR == remoteMediaPlayer.getMediaStatus().getIdleReason()){
						callback.playerStatusChanged(PLAYER_SERVICE_ERROR, 5);
					}
					switch( remoteMediaPlayer.getMediaStatus().getPlayerState()){
							case MediaStatus.PLAYER_STATE_PLAYING:
							case MediaStatus.PLAYER_STATE_BUFFERING:
								playerState = 4;
								break;
							default:
								playerState = 1;
							break;
						}
				}
			}
		} catch (Exception e) {
			playerState = 1;
		}
		return playerState;
	}
	
	@Override
	protected void connectApi() {
		// Only a null client gets a full rebuild with new Cast options; an existing one is just
		// reconnected.
		if(apiClient == null){
			connectApiClient();
		}else{
			if(!apiClient.isConnected()){
				apiClient.connect();
			}
		}
	}

	private void disconnectApiClient(){
		// A client that is still connecting is not disconnected or cleared.
		if (apiClient != null && apiClient.isConnected()) {
			apiClient.disconnect();
			apiClient = null;
		}
	}
	
	/**
	 * Listeners are made once and reused. The Cast options capture the device currently selected
	 * in ChromecastManager, so any old client is disconnected and replaced. connect is
	 * asynchronous, so the flow continues in onConnected.
	 */
	private void connectApiClient() {
		if(castListener == null){
			castListener = new CastListener();
		}
		if(connectionCallbacks == null){
			connectionCallbacks = new ConnectionCallbacks();
		}
		if(connectionFailedListener == null){
			connectionFailedListener = new ConnectionFailedListener();
		}
        Cast.CastOptions apiOptions = Cast.CastOptions.builder(ChromecastManager.getInstance().getSelectedDevice(), castListener).build();
        if(apiClient != null){
        	apiClient.disconnect();
        }
        apiClient = new GoogleApiClient.Builder(this).addApi(Cast.API, apiOptions).addConnectionCallbacks(connectionCallbacks).addOnConnectionFailedListener(connectionFailedListener).build();
        apiClient.connect();
        Log.e("Connection checking", apiClient.isConnected()+"Status");
	}
	
	/**
	 * Stops the receiver app and removes the media channel only if it was launched and the client
	 * is connected or connecting; in every case it clears the client, the selected device, the
	 * reconnect flag and the session id, so ChromecastManager reports non-Cast mode.
	 */
	private void teardown() {
        if (apiClient != null) {
            if (applicationStarted) {
	                if (apiClient.isConnected() || apiClient.isConnecting()) {
	                    try {
	                        Cast.CastApi.stopApplication(apiClient, sessionId);
	                        if (remoteMediaPlayer != null) {
	                        	Cast.CastApi.removeMessageReceivedCallbacks(apiClient, remoteMediaPlayer.getNamespace());
	                        }
	                    } catch (IOException e) {
	                        Log.e("pqp", "pqp Exception while removing channel", e);
	                    }
	                    apiClient.disconnect();
	                }
                applicationStarted = false;
            }
            apiClient = null;
        }
        ChromecastManager.getInstance().setSelectedDevice(null);
        waitingForReconnect = false;
        sessionId = null;
    }
	
	private void privatePlay() {
		// Nothing loads without a URL, e.g. after stop.
		if(url != null){
			try {
				MediaMetadata mediaMetadata = fillMetadata();
				// Content type comes from the playlist's extra info, and the stream is declared
				// buffered.
				MediaInfo mediaInfo = new MediaInfo.Builder(url).setContentType((String)PlaylistManager.getInstance().getExtraInfoGetter().getExtraInfo(ExtraInfoEnum.CONTENT_TYPE)).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setMetadata(mediaMetadata).build();
				// Autoplay is on and futureSeek is the start position; success reports code 4 and
				// starts progress ticks, failure reports the error key with 5, and futureSeek is
				// cleared either way.
				remoteMediaPlayer.load(apiClient, mediaInfo, true, futureSeek).setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {

	                @Override
	                public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
	                  Status status = result.getStatus();
	                  if (status.isSuccess()) {
	                	  if(callback != null){
	                		  callback.playerStatusChanged(PLAYER_SERVICE_STATE_CHANGED, 4);
	                	  }
	                	  startProgressPosition();
	                  }else{
		                	  if(callback != null){
		                		  callback.playerStatusChanged(PLAYER_SERVICE_ERROR, 5);
		                	  }
	                  }
	                  futureSeek = 0;
	                }
	              });
			} catch (IllegalStateException e) {
				if(callback != null){
					callback.playerStatusChanged(PLAYER_SERVICE_ERROR, 5);
          	  	}
			} catch (Exception e) {
				if(callback != null){
					callback.playerStatusChanged(PLAYER_SERVICE_ERROR, 5);
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return playerBinder;
	}
	
	
	public class ChromecastPlayerBinder extends Binder {
		
		public IPlayerService getPlayer(){
			return ChromecastService.this;
		}
	}
	
	private class CastListener extends Cast.Listener {

        @Override
        public void onApplicationStatusChanged() {
        	Log.e("pqp", "pqp onApplicationStatusChanged");
            if (apiClient != null) {
            	// Status for media whose stored url differs from the playlist's current media is
            	// ignored; if that lookup throws, the check is skipped and the status is still
            	// evaluated.
            	if((remoteMediaPlayer.getMediaStatus() != null)){
            		try{
            			String urlCurrent = remoteMediaPlayer.getMediaStatus().getMediaInfo().getMetadata().getString("url");
            			if(!urlCurrent.equals(PlaylistManager.getInstance().getCurrentMediaDTO().getUrl())){
            				return;
            			}
            		}catch (Exception e) {
            			
					}
					// Finished idle sends the state-changed key with 5; error idle sends the error
					// key with 5.
					if (MediaStatus.PLAYER_STATE_IDLE == remoteMediaPlayer.getMediaStatus().getPlayerState() && MediaStatus.IDLE_REASON_FINISHED == remoteMediaPlayer.getMediaStatus().getIdleReason()) {
        				callback.playerStatusChanged(PLAYER_SERVICE_STATE_CHANGED, 5);
        			}else if(MediaStatus.PLAYER_STATE_IDLE == remoteMediaPlayer.getMediaStatus().getPlayerState() && MediaStatus.IDLE_REASON_ERROR == remoteMediaPlayer.getMediaStatus().getIdleReason()){
        				callback.playerStatusChanged(PLAYER_SERVICE_ERROR, 5);
        			}
        		}
            	
                Log.e("pqp", "pqp State: "+Cast.CastApi.getApplicationStatus(apiClient));
            }
        }

        @Override
        public void onVolumeChanged() {
        	Log.e("pqp", "pqp onVolumeChanged");
            if (apiClient != null) {
            }
        }

        @Override
        public void onApplicationDisconnected(int errorCode) {
        	Log.e("pqp", "pqp onApplicationDisconnected");
        	// A receiver app disconnect triggers full teardown, which also clears the selected
        	// device.
        	teardown();
        }
    }
	
	private class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

        @Override
        public void onConnected(Bundle connectionHint) {
        	Log.e("pqp", "pqp onConnected");
        	Log.e("Testing 2", "onConnected Connection Call back");
            // Launches the receiver app by APP_ID; ConnectionResultCallback continues once the
            // launch completes.
            Cast.CastApi.launchApplication(apiClient, ChromecastManager.APP_ID)
            	.setResultCallback(new ConnectionResultCallback());
        }

        @Override
        public void onConnectionSuspended(int cause) {
        	Log.e("pqp", "pqp onConnectionSuspended");
        	Log.e("Testing 2", "onConnectionSuspended");
            waitingForReconnect = true;
        }
    }
	
	private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

        @Override
        public void onConnectionFailed(ConnectionResult result) {
        	Log.e("Testing 8 pqp", "pqp onConnectionFailed  Connection Call back");
        	// Failures are only reported as the error key with 5; the client is kept.
        	if(callback != null)
        		callback.playerStatusChanged(PLAYER_SERVICE_ERROR, 5);
        }
    }
	
	private final class ConnectionResultCallback implements ResultCallback<Cast.ApplicationConnectionResult> {
        @Override
        public void onResult(Cast.ApplicationConnectionResult result) {
        	Status status = result.getStatus();
            result.getApplicationMetadata();
            // A failed launch does nothing further; on success the session is recorded, the
            // channel registered and the pending URL loaded, and an IOException from registration
            // skips the load.
            if (status.isSuccess()) {
                result.getApplicationMetadata();
                sessionId = result.getSessionId();
                Log.e("pqp", "pqp SessionID: "+sessionId);
                result.getApplicationStatus();
                result.getWasLaunched();
                applicationStarted = true;
                try {
                	Cast.CastApi.setMessageReceivedCallbacks(apiClient, remoteMediaPlayer.getNamespace(), remoteMediaPlayer);
                	privatePlay();
                } catch (IOException e) {
                	Log.e("pqp", "pqp deu exception ");
                	e.printStackTrace();
                    Log.e("Testing Exception", "ConnectionResultCallback");
                }
            }
        }
    }
	
	/**
	 * Cancels queued ticks, drops the handler and reports progress 0, so the next start creates a
	 * fresh handler.
	 */
	private void stopProgressPosition() {
		if(progressHandler != null){
			progressHandler.removeMessages(SHOW_PROGRESS);
			progressHandler = null;
		}
		if(callback != null)
			callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, 0);
		
	}
	
	/**
	 * Keeps the handler for reuse by startProgressPosition and reports the paused position once.
	 */
	private void pauseProgressPosition() {
		if(progressHandler != null){
			progressHandler.removeMessages(SHOW_PROGRESS);
			if(callback != null)
				callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, getCurrentProgress());
		}
	}
	
	/**
	 * Each tick reports progress on the main looper and reposts itself 500 ms later while a
	 * callback exists; without one the chain ends. An existing handler just gets another first
	 * tick queued.
	 */
	private void startProgressPosition() {
		if(progressHandler == null){
		progressHandler = new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case SHOW_PROGRESS:
							if(callback != null){
								callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, getCurrentProgress());
								msg = obtainMessage(SHOW_PROGRESS);
			                    sendMessageDelayed(msg, 500);
							}
							
						break;
					}
				}
			};
			progressHandler.sendMessageDelayed(progressHandler.obtainMessage(SHOW_PROGRESS), 500);
		}else{
			progressHandler.sendMessageDelayed(progressHandler.obtainMessage(SHOW_PROGRESS), 500);
		}
	}
	
	/**
	 * Fills receiver metadata: the current media URL under the url key read back by CastListener,
	 * title and album from extra info, and a 512x512 cover whose address is taken from the cover
	 * URL's redirect.
	 */
	private MediaMetadata fillMetadata() {
		boolean audio = true;
		String contentType = (String)PlaylistManager.getInstance().getExtraInfoGetter().getExtraInfo(ExtraInfoEnum.CONTENT_TYPE);
		if (contentType != null && contentType.contains("video")) {
			audio = false;
		}
		
		MediaMetadata mediaMetadata = new MediaMetadata(
		audio ? MediaMetadata.MEDIA_TYPE_MOVIE
		: MediaMetadata.MEDIA_TYPE_MOVIE);
		mediaMetadata.putString("url", PlaylistManager.getInstance().getCurrentMediaDTO().getUrl());
		mediaMetadata.putString(MediaMetadata.KEY_TITLE, (String)PlaylistManager.getInstance().getExtraInfoGetter().getExtraInfo(ExtraInfoEnum.MEDIA_NAME));
		mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, (String)PlaylistManager.getInstance().getExtraInfoGetter().getExtraInfo(ExtraInfoEnum.ALBUM_NAME));
		mediaMetadata.putInt(MediaMetadata.KEY_HEIGHT, (int)Math.ceil(512));
		mediaMetadata.putInt(MediaMetadata.KEY_WIDTH, (int)Math.ceil(512));
		String extraImage = null;
		HttpURLConnection ucon = null;
		try {
			// Size parameters are appended with an ampersand to the cover URL from extra info.
			String imageURL = (String)PlaylistManager.getInstance().getExtraInfoGetter().getExtraInfo(ExtraInfoEnum.COVER_URL)+"&w=512&h=512";
			URL url = new URL(imageURL);
			ucon = (HttpURLConnection) url.openConnection();
			// Redirects are not followed, so the image address is read from the Location header; a
			// missing header makes the URL constructor throw and the image is left out.
			ucon.setInstanceFollowRedirects(false);
			URL secondURL = new URL(ucon.getHeaderField("Location"));
			if(secondURL != null && secondURL.toString().trim().length() > 0){
				extraImage = secondURL.toString();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(ucon != null)
				ucon.disconnect();
		}
		
		if(extraImage != null){
			WebImage image = new WebImage(Uri.parse(extraImage), (int)Math.ceil(512), (int)Math.ceil(512));
			mediaMetadata.addImage(image);
		}
		return mediaMetadata;
	}

}
