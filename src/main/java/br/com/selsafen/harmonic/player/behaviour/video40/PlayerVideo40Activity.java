/*
 * Shows video full screen on a plain SurfaceView and acts as the MediaPlayerControl behind its own
 * MediaController, turning controller input into PlayerManager calls. Each surface the holder
 * reports as created or changed is handed to the player service. Creation also resumes playback
 * and builds a controller that appears after a 2000 ms delay. onPause unregisters from
 * PlayerManager, clears the service's surface and drops the view and controller; onResume rebinds
 * them and resends a still-valid surface after 2000 ms. update() finishes the screen on audio mode
 * or error and toggles the progress bar on player status.
 */
package br.com.selsafen.harmonic.player.behaviour.video40;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;

import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.player.R;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.enums.ExoPlayerStatusEnum;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import com.google.android.exoplayer.VideoSurfaceView;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements MediaPlayerControl to feed user input commands to the PlayerManager
 */
public class PlayerVideo40Activity extends Activity implements SurfaceHolder.Callback, Observer,
														   MediaController.MediaPlayerControl{

	private SurfaceView surfaceView;
	private ProgressBar progressBar;
	private MediaController mediaController;
    private PowerManager.WakeLock wakeLock;
    // Used to keep the screen on even while inactive (cellphone still locked)
    private int FLAG_KEEP_SCREEN_ON = PowerManager.FULL_WAKE_LOCK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    	onCreateExecution();

        PlayerManager.getInstance().registerPlayerObserver(this);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(FLAG_KEEP_SCREEN_ON, "WakeUp");

		wakeLock.acquire();
	}


	/**
	 * Configures surface for showing video to user
	 */
	private void onCreateExecution(){
		setContentView(R.layout.video_player_40_surface);
		getWindow().setFormat(android.graphics.PixelFormat.UNKNOWN);

    	surfaceView = (SurfaceView) findViewById(R.id.video40surfaceview);
		if (surfaceView != null) {
			surfaceView.getHolder().addCallback(this);
		}

        progressBar = (ProgressBar) findViewById(R.id.video40ProgressBar);
    	showOrHideProgress(true);
	}


	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		// Resends the holder's surface on every size or format change, so the service renders to
		// the current one.
		PlayerServiceManager.getInstance().getPlayerService().setSurface(surfaceHolder.getSurface());
	}

	@Override
 	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// The surface is handed over before resume so playback restarts with an output in place.
		PlayerServiceManager.getInstance().getPlayerService().setSurface(surfaceHolder.getSurface());
        surfaceCreatedExecution();
	}


	/**
	 * User has loaded a new Surface to render video.
	 * Resumes last player state and creates media controller
	 */
    private void surfaceCreatedExecution(){
    	PlayerManager.getInstance().resume();
    	createMediaControllerExecution();
    }


	/**
	 * Creates component to give user a media controller and bind it to this MediaPlayerControl volume, time bar, etc
	 */
	private void createMediaControllerExecution(){
		// false means no fast-forward or rewind buttons, which matches canSeekForward and
		// canSeekBackward returning false.
		mediaController = new MediaController(this, false);
		mediaController.setAnchorView(findViewById(R.id.root));
		// The controller now calls this activity's MediaPlayerControl methods for its buttons and
		// time bar.
		mediaController.setMediaPlayer(this);

		// The delayed task reads the field when it runs, so a controller rebuilt within the 2000
		// ms is the one that gets shown.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// The controller may have been released in the meantime
					if (mediaController != null) {
						mediaController.setEnabled(true);
						mediaController.show();
					}
				} catch (Exception e) {
					// Any exception from enabling or showing is printed and not rethrown on the
					// main thread.
					e.printStackTrace();
				}
			}
		}, 2000);
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// nothing to do here...
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
       // Null after onPause or restartAll, when touches do nothing; returning false leaves the
       // event unconsumed.
       if (mediaController != null)
           mediaController.show();

       return false;
    }

	/**
	 * Handles Android lifecycle events, such as freeze, used by another activity/fragment
	 * Releases video surface and media controller
	 */
    @Override
    protected void onPause(){
    	super.onPause();

    	PlayerManager.getInstance().unregisterPlayerObserver(this);
    	onPauseExecution();

		wakeLock.release();

    }


    private void onPauseExecution(){
    	// The callback is removed before the surface is cleared so no further surface call from
    	// this holder sends a surface back.
    	if (surfaceView != null) {
			surfaceView.getHolder().removeCallback(this);
		}
    	PlayerServiceManager.getInstance().getPlayerService().setSurface(null);
    	surfaceView = null;
    	if (mediaController != null) {
			// Hidden and disabled before the reference is dropped, so no controller window remains
			// on screen.
			mediaController.hide();
			mediaController.setEnabled(false);
			mediaController = null;
		}
    }


	/**
	 * Handles Android lifecycle events, such as user comeback
	 * Recreates video surface if there isn't any
	 */
	@Override
    protected void onResume(){
    	super.onResume();
    	PlayerManager.getInstance().registerPlayerObserver(this);
    	onResumeExecution();

		// After 2000 ms, the holder's surface is sent again if a valid one is still held.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// surfaceView is null if onPause ran within the 2000 ms, and the surface may no
				// longer be valid, so both are checked.
				if (surfaceView != null && surfaceView.getHolder().getSurface().isValid()) {
					PlayerServiceManager.getInstance().getPlayerService().setSurface(surfaceView.getHolder().getSurface());
				}
			}
		}, 2000);

		wakeLock.acquire();

    }


    private void onResumeExecution(){
        // After onPause or restartAll the view is looked up and re-registered. The service surface
        // stays null until a surface callback or the delayed task in onResume sends one.
        if (surfaceView == null) {
			surfaceView = (VideoSurfaceView) findViewById(R.id.surface_view);
			surfaceView.getHolder().addCallback(this);
			PlayerServiceManager.getInstance().getPlayerService().setSurface(null);
        }
        else if (mediaController == null){
        	// Builds a controller when the view is held but none exists, as after onCreate, which
        	// builds no controller.
        	createMediaControllerExecution();
        }
    }

	/**
	 * Listens to player events
	 * @param observable
	 * @param data
	 */
	@Override
	public void update(Observable observable, Object data) {
		// A switch to AUDIO closes this screen; any other behaviour releases the surface and
		// controller for the next READY or ENDED event or onResume to rebuild.
		if ("playerBehaviourTypeChanged".equals(data)) {
			if (PlayerBehaviourTypeEnum.AUDIO.equals(PlayerManager.getInstance()
					.getBehaviourType())) {
				super.finish();
			}
			else{
				restartAll();
			}

		} else if ("playerStatusChanged".equals(data)) {
			PlayerStatusEnum playerStatusEnum = PlayerManager.getInstance()
					.getPlayerStatus();
			if (PlayerStatusEnum.ERROR.equals(playerStatusEnum)) {
				super.finish();
			}
		} else if ("exoPlayerStatusChanged".equals(data)) {
			ExoPlayerStatusEnum playerStatus = PlayerManager.getInstance().getPlayerServiceStatus();
			switch (playerStatus) {
			case STATE_BUFFERING:
				this.showOrHideProgress(true);
				break;
			case STATE_ENDED:
	        	onResumeExecution();
				break;
			case STATE_IDLE:
				break;
			case STATE_PREPARING:
				this.showOrHideProgress(true);
				break;
			case STATE_READY:
	        	onResumeExecution();
				break;
			default:
				this.showOrHideProgress(true);
				break;
			}

			// After the switch, IDLE, READY and ENDED hide the bar; BUFFERING, PREPARING and
			// unlisted states leave it visible.
			if (playerStatus == ExoPlayerStatusEnum.STATE_IDLE || playerStatus == ExoPlayerStatusEnum.STATE_READY
					|| playerStatus == ExoPlayerStatusEnum.STATE_ENDED) {
				showOrHideProgress(false);
			}
		}
	}

	private void showOrHideProgress(boolean show) {
		if (show) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		PlayerManager.getInstance().unregisterPlayerObserver(this);


		super.onDestroy();

		wakeLock.release();
		// Only requests a collection; the runtime may ignore it.
		System.gc();
	}


	/* 
	 * Releases the surface and the media controller so they are rebuilt
	 */
	private void restartAll() {
		onPauseExecution();
	}

	///////////////////////////////////	Feed User inputs to PlayerManager	///////////////////////////////////
	@Override
	public boolean canPause() {
		// Only pause is reported as supported. Seeking is reported as unsupported to the
		// controller, though seekTo still forwards to PlayerManager.
		return true;
	}


	@Override
	public boolean canSeekBackward() {
		return false;
	}


	@Override
	public boolean canSeekForward() {
		return false;
	}


	@Override
	public int getAudioSessionId() {
		return 0;
	}


	@Override
	public int getBufferPercentage() {
		// 0 leaves the controller's secondary (buffered) progress empty.
		return 0;
	}


	@Override
	public int getCurrentPosition() {
		// Position and duration come from PlayerManager and drive the controller's time bar and
		// time labels.
		return PlayerManager.getInstance().getCurrentProgress();
	}


	@Override
	public int getDuration() {
		return PlayerManager.getInstance().getCurrentDuration();
	}


	@Override
	public boolean isPlaying() {
		// Only PLAYING counts, so the controller offers play in every other status, and start maps
		// to resume.
		return PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus());
	}


	@Override
	public void pause() {
		PlayerManager.getInstance().pause(PauseReasonEnum.USER_REQUEST);
	}


	@Override
	public void seekTo(int ms) {
		PlayerManager.getInstance().seek(ms);
	}


	@Override
	public void start() {
		PlayerManager.getInstance().resume();
	}
}
