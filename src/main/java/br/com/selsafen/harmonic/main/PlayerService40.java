/*
 * Runs audio playback from a URL as a bound service on top of Android's MediaPlayer, and reports
 * state and progress through the registered callback. play() creates or resets the player, sets
 * the source and starts asynchronous preparation. onPrepared then takes audio focus, starts
 * playback, seeks to the stored position and holds a Wi-Fi lock. While playing, a main-looper
 * Handler sends the position every 500 ms. Failures from play, reset or the player's error
 * listener all go to handleErrors, which rebuilds the player and reports an idle state plus an
 * error.
 */
package br.com.selsafen.harmonic.main;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.widget.MediaController;

import br.com.selsafen.harmonic.audio.AudioController;
import br.com.selsafen.harmonic.exception.PlayerException;

import com.google.android.exoplayer.TrackRenderer;

public class PlayerService40 extends IPlayerService implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
	MediaPlayer.OnCompletionListener{
	
	/**
	 * The what code for the progress Handler's messages; it is posted and removed only inside this
	 * class.
	 */
	private final int SHOW_PROGRESS = 12345;
	public static final String PLAYER_SERVICE_NAME = "br.com.selsafen.harmonic.main.PLAYER_SERVICE_40";
	
	/**
	 * Keys used as the first argument of callback.playerStatusChanged: progress carries a
	 * millisecond position, the state key carries a PlayerStatEnum value, and the error key
	 * carries null.
	 */
	public static final String PLAYER_SERVICE_PROGRESS = "playerServiceProgress";
	public static final String PLAYER_SERVICE_STATE_CHANGED = "playerServiceStateChanged";
	public static final String PLAYER_SERVICE_ERROR = "playerServiceError";
	
	private WifiManager.WifiLock wifiLock;
	
	private IPlayerServiceCallback callback;
	
	private class PlayerStatEnum {
		public static final int STATE_IDLE = 1;
		public static final int STATE_BUFFERING = 3;
		public static final int STATE_READY = 4; 
		public static final int STATE_ENDED = 5;
	}
	
    /**
     * Returned from onBind; PlayerServiceManager casts the IBinder to this class to reach the
     * service instance in the same process.
     */
    public class PlayerBinder extends Binder {

        public IPlayerService getPlayer() {
            return PlayerService40.this;
        }
    }
	
	private PlayerBinder playerBinder = new PlayerBinder();
	private MediaPlayer player;
	private int playerState = PlayerStatEnum.STATE_IDLE;
	
	/**
	 * Milliseconds to seek to once preparation finishes; zero means play from the start.
	 */
	private int positionMs; //para ter a posicao em memoria...

	public PlayerService40() {}
	
	@Override
	public IBinder onBind(Intent intent) {
		return playerBinder;
	}
	
	@Override
	public void play(String url, int position) {
		try {
			// Assigned unconditionally so that a position of 0 clears a seek target left by an
			// earlier call; resolveMediaPlayer only overwrites it with positive values.
			this.positionMs = position;
			stopProgressPosition();
			resolveMediaPlayer(position);
			player.setDataSource(url);
			// Returns at once, and onPrepared starts playback later; an exception from
			// setDataSource or prepareAsync goes to handleErrors instead.
			player.prepareAsync();
			
			
			playerState = PlayerStatEnum.STATE_BUFFERING;
			callback.playerStatusChanged(PLAYER_SERVICE_STATE_CHANGED, playerState);
			callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, 0);
			
		} catch (Exception e) {
			handleErrors();
		}
	}
	
	/**
	 * The first call creates the player; later calls reset the existing one and report STATE_IDLE
	 * before the new source is set.
	 */
	private void resolveMediaPlayer(int position){
		if(player == null){
			startNewMediaPlayer();
		}else{
			reset();
			playerState = PlayerStatEnum.STATE_IDLE;
			callback.playerStatusChanged(PLAYER_SERVICE_STATE_CHANGED, playerState);
			System.gc();
		}
		
		if(position > 0){
			this.positionMs = position;
		}
		
		// The Wi-Fi lock stays released until onPrepared reacquires it.
		releaseWifi();
	}
	
	private void startNewMediaPlayer(){
		player = new MediaPlayer();
		setMediaPlayerStats();
	}
	
	/**
	 * Applied to every new or reset player: partial wake lock, music stream, and this service as
	 * the prepared, completion and error listener.
	 */
	private void setMediaPlayerStats() {
		player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
	}

	//para limpar a atual para outra
	private void reset() {
		stopProgressPosition();
		
		if(player != null){
			try{
				player.reset();
			}catch (Exception e) {
				try{
					player.release();
					startNewMediaPlayer();
				}catch(Exception ee){
					handleErrors();
					return;
				}
			}
			
			try{
				setMediaPlayerStats();
			}catch(Exception e){
				handleErrors();
			}
			
		}				
	}
	
	/**
	 * Escalating recovery: reset, else release and recreate, else only recreate. Whichever step
	 * succeeds, the state becomes STATE_IDLE and an error is sent.
	 */
	private void handleErrors(){
		try{
			stopProgressPosition();
			player.reset();
			setMediaPlayerStats();
		}catch(Exception ex){
			try{
				player.release();
				startNewMediaPlayer();
			}catch(Exception e){
				try{
					startNewMediaPlayer();
				}catch(Exception e1){
					System.out.println(e1.getMessage());
				}
			}
		}
		
		stopProgressPosition();
		playerState = PlayerStatEnum.STATE_IDLE;
		callback.playerStatusChanged(PLAYER_SERVICE_STATE_CHANGED, playerState);
		callback.playerStatusChanged(PLAYER_SERVICE_ERROR, null);
	}

	@Override
	public void resume() {
		
		if(player != null){			
			player.start();
			startProgressPosition();
			
			aquireWifi();
		}
		
	}
	
	@Override
	public void pause() {
		
		pauseProgressPosition();
		
		if(player != null){
			player.pause();
		}
		
		releaseWifi();
		
	}

	@Override
	protected void stop() {
		
		if(player != null){
			
			AudioController.getInstance().abandonAudioFocus();
			
			// stop and release each have their own catch, so release still runs when stop throws.
			try{
				player.stop();
			}catch(Exception e){}
			try{
				player.release();
			}catch(Exception e){}
			
		}			
		stopProgressPosition();
		
		releaseWifi();
		
	}

	@Override
	public void setSurface(Surface surf) {
		player.setSurface(surf);
	}

	@Override
	protected int getCurrentProgress() {
		int position = 0;
		if(player != null){
			try{
				if(player.isPlaying()){
					position = player.getCurrentPosition();
				}
			}catch(Exception e){}
		}
		return position;
	}

	@Override
	protected int getCurrentDuration() {
		int duration = 0;
		if(player != null){
			try{
				if(player.isPlaying()){
					duration = player.getDuration();
				}
			}catch(Exception e){}
		}
		return duration;
	}

	@Override
	public MediaController injectPlayerControl(MediaController control) {return null;}

	@Override
	protected void registerCallback(IPlayerServiceCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void connectApi() {}

	@Override
    protected int getPlaybackState()
    {
        // -1 means no MediaPlayer has been created yet.
        return player != null ? playerState : -1;
    }
	
	@Override
	public void play(boolean playWhenReady, int position, TrackRenderer... renderers) {
		// Always throws; this service plays only from a URL.
		throw new PlayerException("Essa chamada soh eh possivel ate a API 15 (Android 4.0.3)");
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		
		AudioController.getInstance().requestAudioFocus();

		// Seeking happens after start(), and only when positionMs is positive.
		player.start();
		playerState = PlayerStatEnum.STATE_READY;
		
		callback.playerStatusChanged(PLAYER_SERVICE_STATE_CHANGED, playerState);
		callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, 0);
		
		startProgressPosition();
		
		if(positionMs > 0){
			player.seekTo(positionMs);
		}
		
		aquireWifi();
		
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(PlayerService.class.getName(), "Erro no MediaPlayer. what: " + what + " | extra: " + extra);
		
		handleErrors();
		
		releaseWifi();
		
		AudioController.getInstance().abandonAudioFocus();
		
		// Returning true marks the error as handled, so MediaPlayer does not follow it with
		// onCompletion.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		AudioController.getInstance().abandonAudioFocus();
		
		stopProgressPosition();
		playerState = PlayerStatEnum.STATE_ENDED;
		callback.playerStatusChanged(PLAYER_SERVICE_STATE_CHANGED, playerState);
		
		releaseWifi();
		
	}
	
	/*
	 * Progresso
	 */
	
	private Handler progressHandler;
	
	/**
	 * Nulling the handler makes the next startProgressPosition build a fresh one; progress 0 is
	 * sent only when a handler existed.
	 */
	private void stopProgressPosition(){
		
		if(progressHandler != null){
			progressHandler.removeMessages(SHOW_PROGRESS);
			progressHandler = null;
			callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, 0);			
		}
		
	}
	
	private void pauseProgressPosition(){
		if(progressHandler != null){
			progressHandler.removeMessages(SHOW_PROGRESS);
			callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, player.getCurrentPosition());
		}
	}
	
	/**
	 * Each tick sends the position and reschedules itself only while playing, so the chain ends on
	 * its own after pause or end. An exception sends 0 and ends the chain. An existing handler
	 * first drops pending ticks, so two chains never run at once.
	 */
	private void startProgressPosition(){
		if(progressHandler == null){
			progressHandler = new Handler(Looper.getMainLooper()) {
	        	
	            @Override
	            public void handleMessage(Message msg) {
	            	
	            	switch (msg.what) {
		            	case SHOW_PROGRESS:
		            		
		            		try{
		            			
		                    	if(player.isPlaying()){

		                    		callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, player.getCurrentPosition());
		                    		
			            			sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 500);
		                    		
		        				}
		                    	
		            		}catch (Exception e) {
		            			
		            			callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, 0);
		            			
		            		}

	                        break;
	            	}
	            	
	            }
	            
	        };
	        progressHandler.sendMessageDelayed(progressHandler.obtainMessage(SHOW_PROGRESS), 500);
		
		}else{
			progressHandler.removeMessages(SHOW_PROGRESS);
			progressHandler.sendMessageDelayed(progressHandler.obtainMessage(SHOW_PROGRESS), 500);
		}
		
	}
	
	@Override
	public void seek(int to) {
		
		// Ticks are paused around seekTo and then restarted 500 ms later.
		if(player != null){
			pauseProgressPosition();
	        player.seekTo(to);
	        startProgressPosition();
		}
		
	}
	
	public static void stopService(Context context){
		
		Intent servicePlayerIntent = new Intent(context, PlayerService40.class);
		context.stopService(servicePlayerIntent);
		
	}
	
	/**
	 * Called on many paths even when the lock is not held; any exception from release, such as
	 * releasing an unheld lock, is swallowed.
	 */
	private void releaseWifi(){
		
		try{
			if(wifiLock != null){
				wifiLock.release();
			}			
		}catch(Exception e){}
		
	}
	
	/**
	 * Created once on first use; the isHeld check keeps at most one acquire outstanding, so a
	 * single release frees it.
	 */
	private void aquireWifi(){
		
		try{
			
			if(wifiLock == null){
				wifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
						.createWifiLock(WifiManager.WIFI_MODE_FULL, "plywilock");
			}
			
			
			if(!wifiLock.isHeld()){
				wifiLock.acquire();
			}

		}catch(Exception e){}
		
	}
	
}
