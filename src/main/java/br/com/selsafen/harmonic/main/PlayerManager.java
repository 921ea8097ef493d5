/*
 * Keeps one shared manager between the app, a per-media behaviour and the bound player service.
 * Callers take getInstance, call start with a Context once, then play; play before start throws
 * PlayerException. Public pause, resume and stop go to the current behaviour with this object as
 * its callback, and executeAction maps PAUSE, RESUME and STOP to the execute methods, which drive
 * the player service and set the status in PlayerModel. Reports from the service arrive in
 * playerStatusChanged and update PlayerModel and PlayerProgressModel, on which observers register.
 */
package br.com.selsafen.harmonic.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.exception.PlayerException;
import br.com.selsafen.harmonic.player.behaviour.AbstractPlayerBehaviour;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourFactory;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.enums.ExoPlayerStatusEnum;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;
import br.com.selsafen.harmonic.player.enums.PlayerManagerCallbackEnum;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.player.manager.IPlayerManagerCallback;
import br.com.selsafen.harmonic.player.model.PlayerModel;
import br.com.selsafen.harmonic.player.model.PlayerProgressModel;
import br.com.selsafen.harmonic.util.SystemUtil;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;

import java.util.Observer;

/**
 * Classe containerizadora de componentes player e playlist.
 * Eh responsavel por starta-los e coordena-los.
 * 
 */
public class PlayerManager extends IPlayerManager implements IPlayerManagerCallback {

	public static final String VIDEO_MIN_USER_CHOICE = "video_min_user_choice";

	private static PlayerManager instance;
	
	private PlayerModel model;
	
	private PlayerProgressModel progressModel;
	
	/**
	 * Rebuilt on each play and null until the first one, so pause, resume, stop and seek do
	 * nothing before then.
	 */
	private AbstractPlayerBehaviour behaviour;
	
	private Context context;
	
	/**
	 * Computed once in getInstance and handed to the behaviour factory on every play.
	 */
	private boolean isAndroidIce;

	private PlayerManager() {
		super();
	}

	/**
	 * Both models are created together with the instance, but context stays null until start is
	 * called.
	 */
	public static IPlayerManager getInstance() {
		if (instance == null) {
			instance = new PlayerManager();
			instance.model = new PlayerModel();
			instance.progressModel = new PlayerProgressModel();
			instance.isAndroidIce = SystemUtil.isAndroidICS();
		}
		return instance;
	}

	@Override
	public void start(Context context) {
		// Only the first Context is kept; later calls neither replace it nor register the callback
		// again.
		if (this.context == null) {
			this.context = context;
			registerCallback();
		}
	}

	@Override
	protected void play(MediaDTO media) {
		initializationChecker();
		// The factory chooses the behaviour from the media and the ICS flag, and its type is
		// copied to the model before playback starts.
		behaviour = PlayerBehaviourFactory.build(context, media, isAndroidIce);
		model.setPlayerBehaviourTypeEnum(behaviour.getBehaviourType());
		behaviour.play(media.getUrl(), this);
		
	}

	@Override
	public void pause(PauseReasonEnum pauseReason) {
		if (behaviour != null) {
			behaviour.pause(this);
			// The reason is stored after the behaviour has been told to pause.
			model.setPauseReason(pauseReason);
		}
	}

	@Override
	protected void executePause() {
		PlayerServiceManager.getInstance().getPlayerService().pause();
		model.setPlayerStatus(PlayerStatusEnum.PAUSED);
	}

	@Override
	public void resume() {
		if (behaviour != null) {
			behaviour.resume(this);
			model.setPauseReason(PauseReasonEnum.NONE);
		}
	}

	@Override
	protected void executeResume() {
		PlayerServiceManager.getInstance().getPlayerService().resume();
		// Clears the reason here too, because seek reaches this method without going through
		// resume.
		model.setPauseReason(PauseReasonEnum.NONE);
		model.setPlayerStatus(PlayerStatusEnum.PLAYING);
	}

	@Override
	public void stop() {
		if (behaviour != null) {
			behaviour.stop(this);
		}
	}

	@Override
	protected void executeStop() {
		PlayerServiceManager.getInstance().getPlayerService().stop();
		model.setPlayerStatus(PlayerStatusEnum.STOPPED);
		model.setExoPlayerStatus(ExoPlayerStatusEnum.STATE_IDLE);
		// Progress drops to 0, so progress observers see the stop as a return to the start.
		progressModel.setProgress(0);
	}

	@Override
	public void seek(int position) {
		if (behaviour != null) {
			behaviour.seek(position);
			PlayerServiceManager.getInstance().getPlayerService().seek(position);
			// For local playback only, a seek from paused, stopped or completed also resumes.
			// Example: paused at 30000 ms, seek(60000) moves the service and then marks the status
			// PLAYING.
			if (ChromecastManager.getInstance().isChromecastBehaviour() == false
					&& (model.getPlayerStatus() == PlayerStatusEnum.PAUSED
						|| model.getPlayerStatus() == PlayerStatusEnum.STOPPED
						|| model.getPlayerStatus() == PlayerStatusEnum.COMPLETED)) {
				executeResume();
			}
		}
	}
	
	private void initializationChecker() {
		if (context == null) {
			throw new PlayerException("Context is null. Please, call PlayerManager.getInstance.start(context) method.");
		}
	}

	@Override
	protected TrackRenderer getVideoRenderer() {
		return behaviour != null ? behaviour.getVideoRenderer() : null;
	}

	@Override
	public void executeAction(PlayerManagerCallbackEnum action) {
		switch (action) {
		case PAUSE:
			executePause();
			break;
		case RESUME:
			executeResume();
			break;
		case STOP:
			executeStop();
			break;
		}
	}

	@Override
	protected void playerStatusChanged(Object status, Object data) {
		if (PlayerService.PLAYER_SERVICE_PROGRESS.equals(status)) {
			// Progress arrives as an Integer in milliseconds, sent by the service about every 500
			// ms while playing.
			progressModel.setProgress((Integer)data);
		} else if (PlayerService.PLAYER_SERVICE_STATE_CHANGED.equals(status)) {
			// The state is read back from the service instead of from data, and the minus one
			// offset needs ExoPlayerStatusEnum in the same order as the ExoPlayer state values.
			int exoPlayerState = PlayerServiceManager.getInstance().getPlayerService().getPlaybackState();
			model.setExoPlayerStatus(ExoPlayerStatusEnum.values()[exoPlayerState - 1]);
			switch (exoPlayerState) {
			case ExoPlayer.STATE_IDLE: // idle
				model.setPlayerStatus(PlayerStatusEnum.STOPPED);
				break;
			case ExoPlayer.STATE_PREPARING: // preparing
				model.setPlayerStatus(PlayerStatusEnum.PREPARING);
				break;
			case ExoPlayer.STATE_BUFFERING: // buffering
				model.setPlayerStatus(PlayerStatusEnum.BUFFERING);
				break;
			case ExoPlayer.STATE_READY: // ready
				// READY is shown as PLAYING even when the player is ready but not set to play.
				model.setPlayerStatus(PlayerStatusEnum.PLAYING);
				break;
			case ExoPlayer.STATE_ENDED: // ended
				model.setPlayerStatus(PlayerStatusEnum.COMPLETED);
				break;
			}
		} else if (PlayerService.PLAYER_SERVICE_ERROR.equals(status)) {
			model.setPlayerStatus(PlayerStatusEnum.ERROR);
		}
	}

	private void registerCallback() {
		try {
			// Called only for its exception: getPlayerService throws PlayerException while the
			// service is not connected yet.
			PlayerServiceManager.getInstance().getPlayerService();
		} catch (PlayerException pe) {
			// service ainda nao conectado: tenta novamente em 1 segundo
			Handler mainHandler = new Handler(Looper.getMainLooper());
			// Retries every 1000 ms on the main thread until the service is reachable, then
			// registers with each service that exists.
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					registerCallback();
				}
			}, 1000);
			return;
		}
		if (PlayerServiceManager.getInstance().getPlayerService() != null) {
			PlayerServiceManager.getInstance().getPlayerService().registerCallback(instance);
		}
		if (PlayerServiceManager.getInstance().getChromecastPlayerService() != null) {
			PlayerServiceManager.getInstance().getChromecastPlayerService().registerCallback(instance);
		}
	}

	@Override
	public void registerPlayerObserver(Observer observer) {
		// A null observer is ignored rather than added.
		if (observer != null) {
			model.addObserver(observer);
		}
	}

	@Override
	public void unregisterPlayerObserver(Observer observer) {
		if (observer != null) {
			model.deleteObserver(observer);
		}
	}

	@Override
	public void registerProgressObserver(Observer observer) {
		if (observer != null) {
			progressModel.addObserver(observer);
		}
	}

	@Override
	public void unregisterProgressObserver(Observer observer) {
		if (observer != null) {
			progressModel.deleteObserver(observer);
		}
	}

	@Override
	public void pauseOrResume() {
		// Does nothing while the playlist is empty. PLAYING pauses with USER_REQUEST, STOPPED
		// replays the current playlist position, and any other status resumes.
		if (PlaylistManager.getInstance().size() > 0) {
			if (PlayerStatusEnum.PLAYING.equals(model.getPlayerStatus())) {
				pause(PauseReasonEnum.USER_REQUEST);
			} else if (PlayerStatusEnum.STOPPED.equals(model.getPlayerStatus())) {
				// replay current playlist
				if (PlaylistManager.getInstance().getCurrentPlaylist() != null && !PlaylistManager.getInstance().getCurrentPlaylist().isEmpty()) {
					PlaylistManager.getInstance().goToPosition(PlaylistManager.getInstance().getCurrentPosition());
				}
			}else {
				resume();
			}
		}
	}

	@Override
	public PauseReasonEnum getPauseReason() {
		// Converts by ordinal, so the model's enum must declare its constants in the same order as
		// PauseReasonEnum; the same holds for the two getters below and getBehaviourType.
		return PauseReasonEnum.values()[model.getPauseReason().ordinal()];
	}

	@Override
	public PlayerStatusEnum getPlayerStatus() {
		return PlayerStatusEnum.values()[model.getPlayerStatus().ordinal()];
	}

	@Override
	public int getCurrentProgress() {
		return progressModel.getProgress();
	}

	@Override
	public int getCurrentDuration() {
		// Read live from the service rather than from a model, which gives 0 when no media is
		// loaded.
		return PlayerServiceManager.getInstance().getPlayerService().getCurrentDuration();
	}

	@Override
	public ExoPlayerStatusEnum getPlayerServiceStatus() {
		return ExoPlayerStatusEnum.values()[model.getExoPlayerStatus().ordinal()];
	}

	@Override
	public void onPlayerError(Exception exception) {
		model.setPlayerStatus(PlayerStatusEnum.ERROR);
	}
	
	public Exception getPlayerException() {
		return model.getPlayerException();
	}
	
	@Override
	public PlayerBehaviourTypeEnum getBehaviourType()
	{
		return PlayerBehaviourTypeEnum.values()[behaviour.getBehaviourType().ordinal()];
	}

	@Override
	public void addExtra(String key, String value) {
		// A null value removes the key. For example, addExtra("a", null) deletes "a", and
		// getExtra("a") then returns null.
		if (value != null) {
			model.getExtra().putString(key, value);
		} else {
			model.getExtra().remove(key);
		}
	}

	@Override
	public String getExtra(String key) {
		return (model.getExtra().get(key) != null) ? ((String) model.getExtra().get(key)).toString() : null;
	}

}
