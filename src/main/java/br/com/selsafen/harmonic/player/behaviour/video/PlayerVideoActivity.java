/*
 * Shows video full screen for the shared PlayerManager and holds a full wake lock from onCreate or
 * onResume until onPause or onDestroy. onCreate builds the layout and progress bar, then registers
 * this activity as a PlayerManager observer. When the VideoSurfaceView's surface is created,
 * PlayerManager playback resumes and a MediaController is built and passed through the player
 * service's injectPlayerControl. onPause unregisters, clears the service's surface and drops the
 * view and controller, and onResumeExecution rebuilds whichever of them is missing. update()
 * reacts to player events by finishing, releasing views, toggling the progress bar or rebuilding.
 */
package br.com.selsafen.harmonic.player.behaviour.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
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
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import com.google.android.exoplayer.VideoSurfaceView;

import java.util.Observable;
import java.util.Observer;

public class PlayerVideoActivity extends Activity implements SurfaceHolder.Callback, Observer {

	private VideoSurfaceView surfaceView;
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

    	// Runs before observer registration so the progress bar exists before any update() call
    	// reaches showOrHideProgress.
    	onCreateExecution();

        PlayerManager.getInstance().registerPlayerObserver(this);
        
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(FLAG_KEEP_SCREEN_ON, "WakeUp");
		
		wakeLock.acquire();
    }


    private void onCreateExecution(){
    	setContentView(R.layout.video_player_surface);
    	getWindow().setFormat(android.graphics.PixelFormat.UNKNOWN);

    	// Clears the user's earlier choice of leaving the video
    	PlayerManager.getInstance().addExtra("video_min_user_choice", null);

    	// This first controller is not injected into the player service. A touch before the
    	// surface exists shows it, and createMediaControllerExecution replaces it once the surface
    	// is created.
    	mediaController = new MediaController(this);
    	mediaController.setAnchorView(findViewById(R.id.root));
    	surfaceView = (VideoSurfaceView) findViewById(R.id.surface_view);
    	surfaceView.getHolder().addCallback(this);
        progressBar = (ProgressBar) findViewById(R.id.videoProgressBar);
    	// Stays visible until an exoPlayerStatusChanged event with IDLE, READY or ENDED hides it.
    	showOrHideProgress(true);
    }


	/**
	 * The holder's surface is never handed to the player service in this class; the only
	 * setSurface call passes null.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
 	public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceCreatedExecution();
	}


    private void surfaceCreatedExecution(){
    	PlayerManager.getInstance().resume();
    	createMediaControllerExecution();
    }


    private void createMediaControllerExecution(){
    	mediaController = new MediaController(this);
    	mediaController.setAnchorView(findViewById(R.id.root));
    	// The instance returned by the service replaces the local one, so setEnabled and show act
    	// on what the service hands back; show(0) keeps it visible until it is hidden.
    	mediaController = PlayerServiceManager.getInstance().getPlayerService().injectPlayerControl(mediaController);
        mediaController.setEnabled(true);
        mediaController.show(0);
    }


	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// nothing to do here...
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
       if (mediaController != null)
           mediaController.show();

       // Returning false leaves the touch unconsumed; while the controller is null after onPause
       // or restartAll, touches do nothing.
       return false;
    }

    @Override
    protected void onPause(){
    	// Unregistering first stops update() from rebuilding views while they are being released.
    	PlayerManager.getInstance().unregisterPlayerObserver(this);
    	onPauseExecution();

		wakeLock.release();

    	super.onPause();
    }


    private void onPauseExecution(){
    	PlayerServiceManager.getInstance().getPlayerService().setSurface(null);
    	if (surfaceView != null)
    		surfaceView.getHolder().removeCallback(this);
    	// Nulling both fields is what lets onResumeExecution, and the READY and ENDED events that
    	// call it, tell that they must be rebuilt.
    	surfaceView = null;
    	mediaController = null;
    }


    @Override
    protected void onResume(){
    	super.onResume();
    	PlayerManager.getInstance().registerPlayerObserver(this);
    	onResumeExecution();

		wakeLock.acquire();
    }


    private void onResumeExecution(){
        // If the surface is gone, rebind it and let surfaceCreated build the controller, or build
        // it at once when the surface already exists. If the
        // surface is still held but the controller is gone, build it directly.
        if (surfaceView == null){
        	surfaceView = (VideoSurfaceView) findViewById(R.id.surface_view);
            surfaceView.getHolder().addCallback(this);
            // A callback added after the surface already exists gets no surfaceCreated call, so a
            // valid surface is handled here directly.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()){
            	surfaceCreatedExecution();
            }
        }
        else if (mediaController == null){
        	createMediaControllerExecution();
        }
    }
    
    @Override
	public void update(Observable observable, Object data) {
		// data is an event name; calling equals on the literal returns false for null data instead
		// of throwing.
		if ("playerBehaviourTypeChanged".equals(data)) {
			if (PlayerBehaviourTypeEnum.AUDIO.equals(PlayerManager.getInstance()
					.getBehaviourType())) {
				super.finish();
			}
			else{
				// Still video: this releases the surface and controller, which the next READY or
				// ENDED event or onResume rebuilds.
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

			// Runs after the switch. For READY, onResumeExecution rebinds first and then the bar
			// is hidden; BUFFERING, PREPARING and unlisted states leave it visible.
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
		wakeLock.release();
		super.onDestroy();
	}


	/* 
	 * Releases the surface and the media controller so they are rebuilt
	 */
	private void restartAll() {
		onPauseExecution();
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// If user has decided to exit, avoid player to show video
		PlayerManager.getInstance().addExtra("video_min_user_choice", "true");
	}
}
