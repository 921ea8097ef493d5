package br.com.selsafen.harmonic.main;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.Surface;
import android.widget.MediaController;

import br.com.selsafen.harmonic.audio.AudioController;
import br.com.selsafen.harmonic.exception.PlayerException;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.util.PlayerControl;

/**
 * Involucro para o objeto player que encapsula a biblioteca atrelada.
 * Este service tambem foi implementado para aplicar acoes especificas 
 * de cada plataforma.
 * 
 * Ele tem como objetivo ficar isolado de forma que outras classes nao tenham conhecimento algum de sua existencia.
 * 
 */
public class PlayerService extends IPlayerService implements ExoPlayer.Listener {

	public static final String PLAYER_SERVICE_NAME = "br.com.selsafen.harmonic.main.PLAYER_SERVICE";
	public static final String PLAYER_SERVICE_PROGRESS = "playerServiceProgress";
	public static final String PLAYER_SERVICE_STATE_CHANGED = "playerServiceStateChanged";
	public static final String PLAYER_SERVICE_ERROR = "playerServiceError";

	private PowerManager.WakeLock wakeLock;
	private WifiManager.WifiLock wifiLock;
	
	private PlayerBinder playerBinder = new PlayerBinder();
	private ExoPlayer player; // player bruto do exoplayer.
	private Handler progressHandler;
	private IPlayerServiceCallback callback;
	/** Where the next media starts, kept by a seek made while no media is loaded. */
	private int pendingStartPosition;

	@Override
	public IBinder onBind(Intent intent) {
		return playerBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stop();
		super.onDestroy();
	}

	/**
	 * Disparando o player
	 * 
	 * @param preserveSurface Boolean que informa se o surface de video eh o mesmo, ou seja, nao haveria necessidade de ser reconfigurado.
	 * @param startPosition numerico que informa a posicao inicial em ms.
	 * @param renderers traks de trackrenderers.
	 * 
	 * ATENCAO!!!!
	 * Realizar a chamada do player antes da interface estar instanciada ocasionara erro de playback,
	 * pois o ciclo de vida de uma activity é feito por etapas e o player esta associado( surface ) a activity de playback.
	 * Ou seja, a cada onResume, um surface devera ser relacionado ao player.
	 */
	@Override
	public void play(boolean preserveSurface, int startPosition, TrackRenderer... renderers) {
		// Progress updates for the previous media stop and report 0 before the new player is
		// built.
		stopProgressPosition();
		resolvePlayer(startPosition > 0 ? startPosition : pendingStartPosition, renderers);
		pendingStartPosition = 0;
		player.setPlayWhenReady(true);
	}

	/*
	 * específico de cada recurso que está sendo instanciado.
	 * Ou seja eh a unica parte que dependerá do conjunto de renderes.
	 */
	private void resolvePlayer(int startPosition, TrackRenderer... renderers) {
		// The previous player is stopped, detached and released before the new one is created, so
		// only one ExoPlayer listens at a time. The locks released here are acquired again at the
		// end.
		if (player != null) {
			player.stop();
			player.removeListener(this);
			player.release();
			releaseWifi();
			System.gc();
		}
		
		// One renderer slot per track renderer, so slot i matches renderers[i].
		player = ExoPlayer.Factory.newInstance(renderers.length);
		player.addListener(this);
		player.prepare(renderers);
		// A start position of zero or less starts from the beginning.
		if (startPosition > 0) {
			// deve utilizar o timestamp correto
			player.seekTo(startPosition);
		}
		// desabilita o renderer de video ate que um surface seja associado
		if (renderers.length > 1) {
			if (renderers[0] instanceof MediaCodecVideoTrackRenderer) {
				player.setRendererEnabled(0, false);
			} else if (renderers[1] instanceof MediaCodecVideoTrackRenderer) {
				player.setRendererEnabled(1, false);
			}
		}
		startProgressPosition();
		aquireWifi();
	}

	@Override
	public void resume() {
		if (player != null) {
			player.setPlayWhenReady(true);
			startProgressPosition();
			aquireWifi();
		}
	}

	@Override
	public void pause() {
		pauseProgressPosition();
		if (player != null) {
			player.setPlayWhenReady(false);
			releaseWifi();
		}
	}

	@Override
	protected void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player.removeListener(this);
			player = null;
		} else if (callback != null) {
			// With no player, observers are still told the progress is 0.
			callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, 0);
		}
		releaseWifi();
		stopProgressPosition();
	}

	@Override
	public void setSurface(Surface surface) {
		// Does nothing while no player exists (before the first play or after stop).
		if (player == null) {
			return;
		}
		if (surface != null) {
			// A null surface disables slot 0 and is still sent to the video renderer.
			player.setRendererEnabled(0, true);
		} else {
			player.setRendererEnabled(0, false);
		}
		if (PlayerManager.getInstance().getVideoRenderer() != null) {
			player.sendMessage(PlayerManager.getInstance().getVideoRenderer(), MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
		}
	}

	@Override
	protected int getCurrentProgress() {
		return player == null ? 0 : (int)player.getCurrentPosition();
	}

	@Override
	protected int getCurrentDuration() {
		return player == null ? 0 : (int)player.getDuration();
	}
	
	@Override
	public MediaController injectPlayerControl(MediaController mediaController) {
		mediaController.setMediaPlayer(new PlayerControl(player));
		return mediaController;
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		if (ExoPlayer.STATE_ENDED == playbackState) {
			// Audio focus is given up when the media ends.
			AudioController.getInstance().abandonAudioFocus();
		}
		if (callback != null) {
			callback.playerStatusChanged(PLAYER_SERVICE_STATE_CHANGED, playbackState);
		}
	}

	@Override
	public void onPlayWhenReadyCommitted() {
		if (player.getPlayWhenReady()) {
			AudioController.getInstance().requestAudioFocus();
		} else if (!PauseReasonEnum.LOST_AUDIO_FOCUS.equals(PlayerManager.getInstance().getPauseReason())) {
			AudioController.getInstance().abandonAudioFocus();
		}
	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {
		// An error stops the progress ticks and reports 0 before the error itself.
		stopProgressPosition();
		if (callback != null) {
			callback.playerStatusChanged(PLAYER_SERVICE_ERROR, error);
		}
	}

	@Override
	protected void registerCallback(IPlayerServiceCallback playerServiceCallback) {
		callback = playerServiceCallback;
	}

	@Override
	protected int getPlaybackState() {
		// Returns -1 when no player exists, which is outside the 1 to 5 range that PlayerManager
		// maps.
		return player != null ? player.getPlaybackState() : -1;
	}

	@Override
	protected void connectApi() {
	}
	
	/**
	 * Message code that only identifies progress ticks on progressHandler.
	 */
	private final int SHOW_PROGRESS = 12345;
	
	private void stopProgressPosition() {
		if (progressHandler != null) {
			progressHandler.removeMessages(SHOW_PROGRESS);
			// The handler is dropped so the next startProgressPosition builds a new one.
			progressHandler = null;
		}
		if (callback != null) {
			callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, 0);
		}
	}
	
	private void pauseProgressPosition() {
		// The handler is kept, and the current position is reported once so observers show where
		// playback paused.
		if (progressHandler != null) {
			progressHandler.removeMessages(SHOW_PROGRESS);
			if (callback != null) {
				callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, (int)player.getCurrentPosition());
			}
		}
	}
	
	/**
	 * Ticks every 500 ms on the main looper. A tick that finds no callback does not reschedule
	 * itself, which ends the loop.
	 */
	private void startProgressPosition() {
		if (progressHandler == null) {
			progressHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case SHOW_PROGRESS:
						if (callback != null) {
							callback.playerStatusChanged(PLAYER_SERVICE_PROGRESS, (int)player.getCurrentPosition());
							msg = obtainMessage(SHOW_PROGRESS);
							sendMessageDelayed(msg, 500);
						}
					}
				}
			};
			progressHandler.sendMessageDelayed(progressHandler.obtainMessage(SHOW_PROGRESS), 500);
		} else {
			progressHandler.sendMessageDelayed(progressHandler.obtainMessage(SHOW_PROGRESS), 500);
		}
	}

	@Override
	public void seek(int progress) {
		if (player == null || player.getPlaybackState() == ExoPlayer.STATE_IDLE) {
			// Nothing loaded (stopped): the position is where the next media starts.
			pendingStartPosition = progress;
		} else {
			// Ticks stop before the seek and restart after it. The old position is reported once
			// first.
			pauseProgressPosition();
			player.seekTo(progress);
			startProgressPosition();
		}
	}

	@Override
	public void play(String embebbedPlayerDivId, int startPosition) {
		// This variant always throws. Only the renderer-based play works in this service.
		throw new PlayerException("Essa chamada soh eh possivel ate a API 15 (Android 4.0.3)");
	}
	
	/**
	 * Finalizando a servico
	 * @param context
	 */
	public static void stopService(Context context)
	{
		Intent servicePlayerIntent = new Intent(context, PlayerService.class);
		context.stopService(servicePlayerIntent);
	}
	
	private void releaseWifi() {
		// Releasing a lock that is not held throws. Such failures are swallowed so repeated pause
		// and stop calls do not fail.
		try {
			if (wifiLock != null) {
				wifiLock.release();
			}
			if (wakeLock != null) {
				wakeLock.release();
			}
		} catch (Exception e) {
		}
	}
	
	private void aquireWifi() {
		try {
			// Each lock is created once and reused, and acquired only when not already held. The
			// wake lock keeps the screen on, dimmed.
			if (wifiLock == null) {
				wifiLock = ((WifiManager)getSystemService(WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "HarmonicPlayerServiceWifiWakeLock");
			}
			if (wifiLock.isHeld() == false) {
				wifiLock.acquire();
			}
			
			if (wakeLock == null) {
				PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "HarmonicPlayerServicePowerWakeLock");
			}
			if (wakeLock.isHeld() == false) {
				wakeLock.acquire();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns the service object itself, so bound clients call it directly in the same process.
	 */
	public class PlayerBinder extends Binder {

		public IPlayerService getPlayer() {
			return PlayerService.this;
		}

	}
	
}
