package br.com.selsafen.harmonic.player.behaviour.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.selsafen.harmonic.exception.PlayerException;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.R;
import br.com.selsafen.harmonic.player.enums.ExoPlayerStatusEnum;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Single point for managing the surface, view where the video will be present into the screen.
 * Only one surface is maintained by this class.
 *
 */
public class SurfaceManager implements TextureView.SurfaceTextureListener, Observer {

	/**
	 * Lazily created singleton; creation is not synchronized.
	 */
	private static SurfaceManager instance;

	// View insternal elements that need to be mainpulated
	private TextureView textureView;
	private RelativeLayout playerLayout;

	// view root aka. player view
	private View rootView;

    /** media title information **/
    private TextView artistName;
    private TextView mediaName;
    private View infoBox;
	
	//wake lock controls
	private PowerManager.WakeLock wakeLock;

	/** wake lock level used when registering the context */
	private int FLAG_KEEP_SCREEN_ON = PowerManager.FULL_WAKE_LOCK;

	// Surface handed to the player service when the video is shown.
	private Surface surface;

	// SurfaceTexture behind the surface, kept alive while it belongs to this manager.
	private SurfaceTexture surfaceTexture;

	private DisplayMetrics metrics;

	private SurfaceManager() {
	}

	public static SurfaceManager getInstance() {
		if (instance == null) {
			instance = new SurfaceManager();
		}

		return instance;
	}

    /**
     * Verifies if there is an instance of the surface manager created.
     *
     * @return
     */
    public static boolean isInitialized() {
        return instance != null;
    }

	/**
	 * Registers wake lock controllers
	 * @param context
	 */
	public void registerContext(Context context){
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		// The wake lock stays null until this runs. showVideo acquires it and hideVideo releases
		// it only if held.
		this.wakeLock = pm.newWakeLock(FLAG_KEEP_SCREEN_ON, "WakeUp");
	}

	/**
	 * retrieves the state of the view
	 * 
	 * @return
	 */
	public boolean isVideoShowing() {
		// The root view's visibility decides the answer.
		return ((rootView != null || surface != null) && rootView.getVisibility() == View.VISIBLE);
	}

	/**
	 * List of the listeners to be called when the surface state changes
	 */
	private List<VideoSurfaceListener> listeners = new ArrayList<VideoSurfaceListener>();

	/**
	 * register a listener into the system
	 * 
	 * @param listener
	 */
	public void registerVideoSurfaceListener(VideoSurfaceListener listener) {
		// Null and duplicate listeners are ignored.
		if (null != listener && !listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	/**
	 * unregister a listener from the list of listeners
	 * 
	 * @param listener
	 */
	public void unregisterVideoSurfaceListener(VideoSurfaceListener listener) {
		if (null != listener) {
			this.listeners.remove(listener);
		}
	}

	/**
	 * warn all the listeners registered
	 */
	private void warnListeners() {
		// Runs on every showVideo and hideVideo, on the caller's thread.
		for (VideoSurfaceListener listener : listeners) {
			listener.surfaceStateChanged();
		}
	}

	/**
	 * Register who the root view that contains this element. Calling this
	 * method will create a surface if possible.
	 * 
	 * @param rootView
	 */
	public void registerRootView(View rootView, DisplayMetrics metrics) {
		// Metrics must be set before the layout callbacks that read them. findVideoView must run
		// before initControllerView, because it stores the texture view.
		this.rootView = rootView;
		this.metrics = metrics;
		findVideoView();
		initControllerView();
	}

	/**
	 * Check if this surface manager has a root view registered
	 * 
	 * @return
	 */
	public boolean isRootViewRegistered() {
		return rootView != null;
	}

	/**
	 * Verirfies if there is a surface created
	 */
	public boolean isSurfaceCreated() {
		return surface != null;
	}

	/**
	 * Kill all detectable objects so it will not locate errors.
	 */
	public void unregisterRootView() {
		// Afterwards showVideo throws PlayerException until a root view is registered again.
		// Listeners and the wake lock are kept.
		if (this.surface != null) {
			this.surface.release();
		}
		if (this.surfaceTexture != null && this.textureView != null
				&& this.textureView.getSurfaceTexture() == null) {
			// the view has already given the texture up, so it is no longer in use there
			this.surfaceTexture.release();
		}
		this.surfaceTexture = null;
		this.rootView = null;
		this.textureView = null;
		this.surface = null;
		this.playerLayout = null;		
		this.artistName = null;
		this.mediaName = null;
		this.infoBox = null;
		this.metrics = null;
	}

	/**
	 * The first back press closes the controller; the next hides the video and records the user's
	 * choice to minimise.
	 */
	public void notifyBackPressed() {
		if (isMediaControllerVisible()) {
			hideMediaController();
		} else {
			hideVideo();
			PlayerManager.getInstance().addExtra("video_min_user_choice", "true");
		}
	}
	
	/**
	 * Set the video as visible
	 */
	public void showVideo() {
		// Throws when neither a root view nor a surface exists.
		initializationChecker();
		// update() gets progress and status events only while shown; hideVideo unregisters both
		// observers.
		PlayerManager.getInstance().registerPlayerObserver(this);
		PlayerManager.getInstance().registerProgressObserver(this);
		if (rootView.getAlpha() == .0f) {
			this.rootView.setAlpha(1.0f);
		}
		rootView.setVisibility(View.VISIBLE);
		
		//restores the suface
		PlayerServiceManager.getInstance().getPlayerService().setSurface(surface);

		// Shows the controller and schedules its auto-hide 5 s later.
		showMediaController();

		warnListeners();

		// Clears the flag set by notifyBackPressed.
		PlayerManager.getInstance().addExtra("video_min_user_choice", null);


        if(wakeLock != null && !wakeLock.isHeld()){
            wakeLock.acquire();
        }
	}


	/**
	 * Hides the video container
	 */
	public void hideVideo() {
		// Tolerates a null root view and texture view, so it can run after unregisterRootView.
		PlayerManager.getInstance().unregisterPlayerObserver(this);
		PlayerManager.getInstance().unregisterProgressObserver(this);

        if (textureView != null) {
            textureView.invalidate();
        }

        if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }

        warnListeners();
		
        if(wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
        }
	}

    public void restart(){
        // Posted to the main looper so the view changes in hideVideo run on the UI thread,
        // whatever thread calls restart.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hideVideo();
            }
        });
    }

    /**
	 * check if the media controller is visible
	 * 
	 * @return
	 */
	private boolean isMediaControllerVisible() {
		// Also false when no root view is registered or the container is absent.
		boolean visible = false;
		if (rootView != null) {
			RelativeLayout layoutControllerContainer = (RelativeLayout) rootView
					.findViewById(R.id.externalControllerRelativeLayout);
			if (layoutControllerContainer != null && 
					layoutControllerContainer.getVisibility() == View.VISIBLE) {
				visible = true;
			}
		}
		
		return visible;
	}

	/**
	 * Shows the media controller
	 */
	private void showMediaController() {
		RelativeLayout layoutControllerContainer = (RelativeLayout) rootView
				.findViewById(R.id.externalControllerRelativeLayout);
		if (layoutControllerContainer != null) {
			layoutControllerContainer.setVisibility(View.VISIBLE);
			// The icon mirrors the player status at the moment of showing.
			if(PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus())){
				pauseButton.setImageResource(android.R.drawable.ic_media_pause);
			} else {
				pauseButton.setImageResource(android.R.drawable.ic_media_play);
			}
			scheduleHideController();
		}
	}

	/**
	 * Schedule controller hide after 5s
	 */
	private void scheduleHideController() {
		// new Handler() binds to the calling thread's looper, so this must run on a looper thread.
		new Handler().postDelayed(hideControllerRunnable, 5000);
	}
	
	/**
	 * Runnable for hiding the controller and calling it on schedule controller hide must be avoided
	 * so this cyclic will be broken
	 * 
	 */
	Runnable hideControllerRunnable = new Runnable(){
		@Override
		public void run() {
			// The state is checked when the task fires, so a stale task does nothing once the
			// video or the controller is already hidden.
			if(isVideoShowing() && isMediaControllerVisible()){
				hideMediaController();
			}
		}
	};
	
	/**
	 * Hides the controller
	 */
	private void hideMediaController() {
		RelativeLayout layoutControllerContainer = (RelativeLayout) rootView
				.findViewById(R.id.externalControllerRelativeLayout);
		if (layoutControllerContainer != null) {
			layoutControllerContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Verifies any parameter that needs to be configured before calling this
	 * surface.
	 */
	private void initializationChecker() {
		// Throws only when both are missing.
		if (rootView == null && surface == null) {
			throw new PlayerException(
					"RootView is null. Please, call SurfaceManager.getInstance."
							+ "registerRootView(rootView) method.");
		}
	}

	/**
	 * Set the surface
	 * 
	 */
	private void findVideoView() {
		this.playerLayout = (RelativeLayout) rootView
				.findViewById(R.id.internalSurfaceRelativeLayout);
		this.textureView = (TextureView) rootView
				.findViewById(R.id.videoTextureView);
		// Taps toggle the controller only while the video is showing.
		this.textureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isVideoShowing()) {
					if (isMediaControllerVisible()) {
						hideMediaController();
					} else {
						showMediaController();
					}
				}
			}
		});
		// The surface itself is created later, in onSurfaceTextureAvailable.
		this.textureView.setSurfaceTextureListener(this);
		View internalController = rootView
				.findViewById(R.id.internalControllerRelativeLayout);

		// Posted so the measured sizes read by both adjust methods are available after layout.
		internalController.post(new Runnable() {

			@Override
			public void run() {
				adjustControllerContainer();
				adjustController();
			}
		});
	}

	/**
	 * Adjust the controller container
	 */
	private void adjustControllerContainer() {
		RelativeLayout externalController = (RelativeLayout) rootView
				.findViewById(R.id.externalControllerRelativeLayout);
		FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) externalController
				.getLayoutParams();
		int height = externalController.getMeasuredHeight();
		int width = externalController.getMeasuredWidth();
		// The width comes from heightPixels because the controller is laid out rotated by 90
		// degrees.
		params.width = metrics.heightPixels;
		externalController.setLayoutParams(params);
		externalController.invalidate();
	}

	/**
	 * Adjust controller to the controller layout
	 */
	private void adjustController() {
		LinearLayout internalController = (LinearLayout) rootView
				.findViewById(R.id.internalControllerRelativeLayout);
		int height = internalController.getMeasuredHeight();
		int width = internalController.getMeasuredWidth();


		// A positive pivot Y after layout selects the first branch: the pivot moves so the
		// rotation stays in place. Otherwise the pivot goes to the bottom edge and the layout is
		// shifted up.
		boolean lollipopBehaviour = internalController.getPivotY() > 0;
		if(lollipopBehaviour) {
			// set pivot X
			internalController.setPivotX(internalController.getPivotY());
			//rotate the layout
			internalController.setRotation(90.0f);
		} else {
			// set pivot Y
			internalController.setPivotY(internalController.getMeasuredHeight());
			//rotate the layout
			internalController.setRotation(90.0f);
			//set margin
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) internalController.getLayoutParams();
			// A height of 120 px gives topMargin -120.
			params.topMargin = -1 * internalController.getMeasuredHeight();
			internalController.setLayoutParams(params);
		}
		internalController.postInvalidate();
	}

	/**
	 * Creates a new surface.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		// adjustSurface hides the root view right after, so the video stays hidden until
		// showVideo.
		this.surfaceTexture = surface;
		this.surface = new Surface(surface);
		adjustSurface();
	}

	/**
	 * Given the view this method only need to fill the relative layout view
	 * fill player layout.
	 */
	private void adjustSurface() {
		// create the layout params for the player layout
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				metrics.heightPixels, metrics.widthPixels);

		// add flag to the root layout to center the element into it
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		// horizontal scale of the player layout
		float scale = (metrics.heightPixels * 1.0f)
				/ (metrics.widthPixels * 1.0f);
		
		// Layout params are heightPixels × widthPixels, swapped for landscape. The scale is their
		// ratio: 1920 / 1080 ≈ 1.78.
		this.playerLayout.setScaleX(scale);
		
		//set the layout params -- the important objects are set here
		this.playerLayout.setLayoutParams(params);
		//now hide
		this.rootView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Since the surface will be maintained beyond this surface this will be
	 * maintained
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning false keeps the current SurfaceTexture alive, so the stored surface can be handed to
		// the player again on showVideo. A texture no longer held here is released by the view.
		return surface != this.surfaceTexture;
	}

	/**
	 * nothing needs to be done here
	 */
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	};

	/**
	 * nothing needs to be done here
	 */
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	/*
	 * Controller view inner elements
	 */
	/** pause controller imageview element */
	private ImageButton pauseButton, ffwdButton, rewButton;

	/** seek bar of the media controller */
	private ProgressBar progress;

	private TextView endTime, currentTime;

	private StringBuilder formatBuilder;
	private Formatter formatter;
	
	//more behaviour elements
	public static final String SHOW_BEHAVIOUR = "SHOW";

	/**
	 * Registers all the interactions that should happen on the controller view
	 * of the surface manager.
	 */
	private void initControllerView() {
		if (this.rootView != null) {

			// pause imageview controller
			this.pauseButton = (ImageButton) this.rootView
					.findViewById(R.id.pause);
			if (pauseButton != null) {
				pauseButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus())) {
							PlayerManager.getInstance().pause(PauseReasonEnum.USER_REQUEST);
							pauseButton.setImageResource(android.R.drawable.ic_media_play);
						} else {
							PlayerManager.getInstance().resume();
							pauseButton
									.setImageResource(android.R.drawable.ic_media_pause);
						}

					}
				});
			}
			
			// fast forward controller imageview controller
			this.ffwdButton = (ImageButton) this.rootView
					.findViewById(R.id.ffwd);
			if (ffwdButton != null) {
				ffwdButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(SHOW_BEHAVIOUR.equals(PlaylistManager.getInstance().getBehaviourName())) {
                            PlaylistManager.getInstance().next();
						} else {
							int pos = PlayerManager.getInstance().getCurrentProgress();
							// Outside the SHOW behaviour, fast forward skips 15 s; in SHOW it
							// jumps to the next track start.
							pos += 15000; // milliseconds
							PlayerManager.getInstance().seek(pos);
						}
					}
				});
			}

			// fast rewind controller imageview controller
			this.rewButton = (ImageButton) this.rootView
					.findViewById(R.id.rew);
			if (rewButton != null) {
				rewButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        if(SHOW_BEHAVIOUR.equals(PlaylistManager.getInstance().getBehaviourName())) {
                            PlaylistManager.getInstance().previous();
                        } else {
                            int pos = PlayerManager.getInstance().getCurrentProgress();
                            // Outside the SHOW behaviour, rewind goes back 15 s; in SHOW it moves
                            // by tracks.
                            pos -= 15000; // milliseconds
                            PlayerManager.getInstance().seek(pos);
                        }
					}
				});
			}

			this.progress = (ProgressBar) this.rootView
					.findViewById(R.id.mediacontroller_progress);
			if (progress != null) {
				if (progress instanceof SeekBar) {
					SeekBar seeker = (SeekBar) this.progress;
					seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekbar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekbar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekbar,
								int progress, boolean fromUser) {
							// Only user drags seek. The value is in milliseconds, since update()
							// sets the maximum to the duration.
							if (fromUser) {
								PlayerManager.getInstance().seek(progress);
							}
						}
					});
				}
			}
			this.endTime = (TextView) this.rootView.findViewById(R.id.time);
			this.currentTime = (TextView) this.rootView
					.findViewById(R.id.time_current);

            this.infoBox = this.rootView.findViewById(R.id.ll_player_media_controller_info_box);
            this.artistName = (TextView) this.rootView.findViewById(R.id.tv_player_media_controller_artist);
            this.mediaName = (TextView) this.rootView.findViewById(R.id.tv_player_media_controller_current_media);

			formatBuilder = new StringBuilder();
			// The formatter writes into formatBuilder, which stringForTime clears on each call.
			formatter = new Formatter(formatBuilder, Locale.getDefault());
		}
	}

	/**
	 * Updates the controller view seeker data
	 */
	@Override
	public void update(Observable observable, Object data) {

        // A behaviour change hides the video through the main thread.
        if("playerBehaviourTypeChanged".equals(data)){
            restart();
        }

		// if controller is visible update the progress
		if (isMediaControllerVisible()) {
			if ("playerProgressChanged".equals(data)) {
				this.progress.setMax(PlayerManager.getInstance()
						.getCurrentDuration());
				int progress = PlayerManager.getInstance().getCurrentProgress();
				this.progress.setProgress(progress);
				this.currentTime.setText(stringForTime(progress));
			}
		}

        if("exoPlayerStatusChanged".equals(data)){
            // An idle player hides the video.
            if(ExoPlayerStatusEnum.STATE_IDLE.equals(
                        PlayerManager.getInstance().getPlayerServiceStatus())){
                restart();
            }
            if (endTime != null) {
				this.endTime.setText(stringForTime(PlayerManager.getInstance()
						.getCurrentDuration()));
			}
        }
	}

	/**
	 * Private method that changes the ms info into a visible and useable data
	 * for the users.
	 * 
	 * @param timeMs
	 * @return
	 */
	private String stringForTime(int timeMs) {
		// Zero or negative times show 00:00.
		if (timeMs <= 0) {
			return "00:00";
		}
		// 3725000 ms gives 3725 s, shown as 1:02:05; 125000 ms is shown as 02:05.
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
				seconds).toString() : formatter.format("%02d:%02d", minutes,
				seconds).toString();
	}
	
	// Public method to set song name and title from list view controller
	public void setArtistNameAndMediaName(String artistName, String mediaName) {
	    
	    // Both names are required; otherwise the info box is hidden.
	    if(artistName == null || 
	            TextUtils.isEmpty(artistName)
	            || mediaName == null || TextUtils.isEmpty(mediaName)) {
            if(infoBox != null){
                this.infoBox.setVisibility(View.GONE);
            }
        } else if(infoBox != null && this.artistName != null && this.mediaName != null) {
            this.infoBox.setVisibility(View.VISIBLE);
            this.artistName.setText(artistName);
            this.mediaName.setText(mediaName);
        }
	}
	
}
