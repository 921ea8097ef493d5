package br.com.selsafen.harmonic.common.tools;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import br.com.selsafen.business.base.image.ImageHelper;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.image.blur.command.GetDefaultAlbumCoverCommand;
import br.com.selsafen.harmonic.common.processor.observer.BlurPositionMediaChangedProcessor;
import br.com.selsafen.harmonic.common.processor.repository.BlurGetBlurredCoverRepositoryProcessor;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * The Class BackgroundTool.
 * 
 */
public class BackgroundTool implements
		IRepositoryListener<ReturnModel>, Observer, ImageLoadingListener, Runnable {

	/** The instance. */
	private static BackgroundTool instance;

	/** The image loader. */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/** The activity. */
	private BootstrapActivity activity;
	
	/** The observer processors. */
	private ArrayList<IMatchProcessor> observerProcessors = new ArrayList<IMatchProcessor>();
	
	/** The repository processors. */
	private ArrayList<IMatchProcessor> repositoryProcessors = new ArrayList<IMatchProcessor>();
	
	/** The weak image view background. */
	private WeakReference<ImageView> weakImageViewBackground;
	
	/** The last cover uid. */
	private String lastCoverUid;
	
	/** The last image path. */
	private String lastImagePath;
	
	/** The update data. */
	private Object updateData;
	
	/** The match processor. */
	private MatchProcessor matchProcessor;

	/**
	 * Instantiates a new background tool.
	 * 
	 * @param activity
	 *            the activity
	 */
	private BackgroundTool(BootstrapActivity activity) {
		// Field order matters: instance must be set before the processors are built, because both
		// receive instance, and resolveBackground needs those processors to exist.
		Validator.notNull(activity, "activity");
		this.activity = activity;
		instance = this;
		PlaylistManager.getInstance().registerObserver(instance);
		getImageViewBackground();
		initProcessors(activity);
		resolveBackground();
	}

	/**
	 * Gets the single instance of BackgroundTool.
	 * 
	 * @return single instance of BackgroundTool
	 */
	public static BackgroundTool getInstance() {
		// There is no lazy creation here; newInstance must have run first, and dispose resets this
		// to null.
		if (instance == null) {
			throw new IllegalStateException("call newInstance");
		}
		return instance;
	}

	/**
	 * New instance.
	 * 
	 * @param activity
	 *            the activity
	 * @return the background tool
	 */
	public static BackgroundTool newInstance(BootstrapActivity activity) {
		// Each call builds a new tool, which replaces the static instance and registers it with
		// the PlaylistManager.
		return new BackgroundTool(activity);
	}

	/**
	 * Checks if is initialized.
	 * 
	 * @return true, if is initialized
	 */
	public static boolean isInitialized() {
		// True only while the background ImageView is still reachable, not merely when an instance
		// exists.
		boolean isInitialized = ((instance != null )
				&& (instance.activity != null) 
				&& (instance.weakImageViewBackground != null) 
				&& (instance.weakImageViewBackground.get() != null));
		
		return isInitialized;
	}

	/**
	 * Dispose.
	 */
	public synchronized static void dispose() {
		if (instance != null) {
			// Unregister first so no playlist notification reaches a tool whose processors and
			// activity are being cleared.
			PlaylistManager.getInstance().unregisterObserver(instance);
			
			instance.repositoryProcessors.clear();
			instance.observerProcessors.clear();
			
			// The bitmap is released from the view before the weak reference is dropped, while the
			// view can still be reached.
			if (instance.weakImageViewBackground.get() != null) {
				ImageHelper.cleanBitmapFromImageView(instance.weakImageViewBackground.get());
				instance.weakImageViewBackground.clear();
			}
			
			instance.activity = null;
			instance = null;
		}
	}
	
	/**
	 * Inits the processors.
	 *
	 * @param activity the activity
	 */
	private void initProcessors(BootstrapActivity activity) {
		// Processors are added only to empty lists, so a repeated call never registers duplicates.
		if ((this.observerProcessors == null) 
				|| (this.observerProcessors.isEmpty())) {
			this.observerProcessors.add(new BlurPositionMediaChangedProcessor(instance, activity));
		}
		
		if ((this.repositoryProcessors == null) 
				|| (this.repositoryProcessors.isEmpty())) {
			this.repositoryProcessors.add(new BlurGetBlurredCoverRepositoryProcessor(instance));
		}
		
	}
	
	private void resolveBackground() {
		PlaylistManager playlistManager = PlaylistManager.getInstance();
		// With a current media the observer processors pick the cover; with none the default
		// drawable is shown.
		if (playlistManager.getCurrentMediaDTO() != null) {
			refreshBackground();
		} else {
			setDefaultBackground();
		}
	}
	
	/**
	 * Sets the background activity.
	 * 
	 * @param imagePath
	 *            the new background activity
	 */
	public void setBackgroundActivity(String imagePath) {
		loadBitmap(imagePath);
	}

	/**
	 * Load bitmap.
	 */
	private void loadBitmap(String imagePath) {
		// Load image using UIL.
		if (activity != null) {
			// Recorded before loading, so it holds the last requested path even when the load
			// later fails.
			this.lastImagePath = imagePath;
			imageLoader.displayImage(imagePath, getImageViewBackground(), this);
			
			// This runs on every request with an activity, whatever the load result.
			NavigationDrawerFragment.getDrawerCurrentInstance().onOpen();
		}
	}

	/**
	 * Fade animation.
	 * 
	 * @param fadeIn the fade in
	 * @param duration the duration
	 * @return the animation
	 */
	private Animation fadeAnimation( boolean fadeIn, long duration) {
		AlphaAnimation anim;

		if( fadeIn) {
			anim = new AlphaAnimation( 0.0f, 1.0f);
		} else {
			anim = new AlphaAnimation( 1.0f, 0.0f);
		}
		// Fill-after keeps the final alpha once the animation ends, so a fade-out leaves the view
		// transparent.
		anim.setFillAfter( true);
		anim.setDuration( duration);
		return anim;
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.listeners.IRepositoryListener#repositorySuccess(br.com.selsafen.infra.model.ReturnModel)
	 */
	@Override
	public void repositorySuccess(ReturnModel r) {
		// Repository results go to the repository processors, while playlist notifications go to
		// the observer processors.
		matchProcessor = new MatchProcessor(r, repositoryProcessors);
		matchProcessor.process();
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.listeners.IRepositoryListener#repositoryFail(br.com.selsafen.infra.model.ReturnModel)
	 */
	@Override
	public void repositoryFail(ReturnModel r) {
		// The default drawable is requested first, then the error is logged; r may be null, giving
		// a null exception.
		setDefaultBackground();
		Exception exception = null;
		if (r != null) {
			exception = r.getException();
		}
		ErrorManager.logError(BackgroundTool.class.getSimpleName(), "repositoryFail", exception);
	}

	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override
	public void update(Observable observable, Object data) {
		updateData = data;
		final Object notificationData = data;
		// Each notification is processed on its own new thread, which uses the data captured just
		// above.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				MatchProcessor processor = new MatchProcessor(notificationData,
						observerProcessors);
				matchProcessor = processor;
				processor.process();
			}
		});
		thread.start();
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		matchProcessor = new MatchProcessor(updateData,
				observerProcessors);
		matchProcessor.process();
	}

	/**
	 * Gets the image view background.
	 * 
	 * @return the image view background
	 */
	public ImageView getImageViewBackground() {
		// The view is looked up again whenever the weak reference is cleared. This needs activity,
		// so it must not run after dispose.
		if ((this.weakImageViewBackground == null) || (this.weakImageViewBackground.get() == null)) {
			this.weakImageViewBackground = new WeakReference<ImageView>(
					(ImageView) (activity.findViewById(R.id.img_background_activity)));
		}
		
		return this.weakImageViewBackground.get();
	}

	/* (non-Javadoc)
	 * @see com.nostra13.universalimageloader.core.assist.ImageLoadingListener#onLoadingStarted(java.lang.String, android.view.View)
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	/* (non-Javadoc)
	 * @see com.nostra13.universalimageloader.core.assist.ImageLoadingListener#onLoadingFailed(java.lang.String, android.view.View, com.nostra13.universalimageloader.core.assist.FailReason)
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String failType = null;
		if ((failReason != null) && (failReason.getType() != null)) {
			failType = failReason.getType().name();
		} else {
			// A blank keeps the log message well formed when no reason type is given.
			failType = " ";
		}
		
		ErrorManager.logError(getClass().getSimpleName(), "TAG onLoadingFailed " + imageUri + failType, null);
	}

	/* (non-Javadoc)
	 * @see com.nostra13.universalimageloader.core.assist.ImageLoadingListener#onLoadingComplete(java.lang.String, android.view.View, android.graphics.Bitmap)
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		view.setAnimation(fadeAnimation(false, 500));
		// A view holds one animation, so this fade-in replaces the fade-out and runs from 0 to 1
		// alpha over 500 ms.
		view.setAnimation(fadeAnimation(true, 500));
	}

	/* (non-Javadoc)
	 * @see com.nostra13.universalimageloader.core.assist.ImageLoadingListener#onLoadingCancelled(java.lang.String, android.view.View)
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
	
	/**
	 * Sets the last cover uid.
	 *
	 * @param uid the new last cover uid
	 */
	public void setLastCoverUid(String uid) {
		this.lastCoverUid = uid;
	}
	
	/**
	 * Gets the last cover uid.
	 *
	 * @return the last cover uid
	 */
	public String getLastCoverUid() {
		return this.lastCoverUid;
	}
	
	/**
	 * Sets the default background.
	 */
	public void setDefaultBackground() {
		// The default image is not a cover, so no cover uid stays recorded.
		this.lastCoverUid = null;
		
		CommandCreatorParams<GetDefaultAlbumCoverCommand, Integer> params = buildParams(R.drawable.bg_padrao);
		
		try {
			CommandProxy<GetDefaultAlbumCoverCommand, Integer> command = CommandFactory.createCommandProxy(params);
			// The command reports back to this tool as IRepositoryListener; errors building or
			// running it are only logged.
			command.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			ErrorManager.logError(BackgroundTool.class.getSimpleName(), "setDefaultBackground()", e);
		}
	}
	
	/**
	 * Builds the params.
	 *
	 * @param drawableResourceId the drawable resource id
	 * @return the command creator params
	 */
	private CommandCreatorParams<GetDefaultAlbumCoverCommand, Integer> buildParams(int drawableResourceId) {
		CommandCreatorParams<GetDefaultAlbumCoverCommand, Integer> params;
		Class<GetDefaultAlbumCoverCommand> command = GetDefaultAlbumCoverCommand.class;
		Integer executionParam = drawableResourceId;
		
		params = new CommandCreatorParams.Builder<GetDefaultAlbumCoverCommand, Integer>()
				.commandClass(command)
				.commandConstructorParameters(this)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(executionParam)
				.build();
		
		return params;
	}
	
	/**
	 * Refresh background.
	 */
	public void refreshBackground() {
		// Runs the position-changed message on the calling thread, unlike update, which starts a
		// new thread.
		new MatchProcessor("currentPositionChanged", observerProcessors).processAll();
	}
	
	/**
	 * Gets the last image path.
	 *
	 * @return the last image path
	 */
	public String getLastImagePath() {
		return this.lastImagePath;
	}
	
}
