/*
 * Runs the app's single main screen: onCreate sets up the toolbar, crash reporting, a local
 * broadcast receiver, the video surface root, the Facebook lifecycle helper and the navigation
 * drawer, then regularExecution starts version control when the user is online and connected, or
 * calls afterVersionControl directly, which logs in or opens the welcome screen. Repository
 * results pass through a list of match processors, and login outcomes arrive through success,
 * offline and fail. Back presses go through a connectivity aspect to onBackPressedAroundBody,
 * which tries each back behaviour in a fixed order. The pause, resume and destroy callbacks
 * register and release player, playlist, surface and analytics hooks, and schedule delayed
 * runnables on a main-looper handler that onResume cancels.
 */
package br.com.selsafen.harmonic.activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.actionbar.ActionbarTool;
import br.com.selsafen.harmonic.common.actionbar.strategy.VoidActionbarStrategy;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickMessageHelper;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.sidebar.MenuItemEnum;
import br.com.selsafen.harmonic.common.tools.BackgroundTool;
import br.com.selsafen.harmonic.common.tools.PlayerTool;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.common.validator.ConnectivityChangeValidator;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionEmptyFragment;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.home.cache.HomeCache;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.intervention.InterventionEngine;
import br.com.selsafen.harmonic.context.login.helper.CheatSequenceHelper;
import br.com.selsafen.harmonic.context.loginexecutor.LoginManager;
import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.harmonic.context.notification.NotificationWidgetCenter;
import br.com.selsafen.harmonic.context.search.fragment.FilteredSearchFragment;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.context.sidebar.listener.NavigationDrawerListener;
import br.com.selsafen.harmonic.context.terms.fragment.UseTermsFragment;
import br.com.selsafen.harmonic.context.versioncontrol.processor.repository.GetConfigurationMatchProcessor;
import br.com.selsafen.harmonic.context.versioncontrol.processor.repository.GetVersionMatchProcessor;
import br.com.selsafen.harmonic.context.versioncontrol.processor.repository.RetrieveInstallKeyMatchProcessor;
import br.com.selsafen.harmonic.context.versioncontrol.processor.repository.UpdateInstallKeyMatchProcessor;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.harmonic.download.helper.GriffinDownloadOver3GHelper;
import br.com.selsafen.harmonic.download.helper.GriffinNotificationHelper;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.ChromecastManager;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.surface.SurfaceManager;
import br.com.selsafen.harmonic.player.behaviour.surface.VideoSurfaceListener;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.player.playlist.local.LocalPlaylistManager;
import br.com.selsafen.harmonic.playlist.callback.IPlaylistCallback;
import br.com.selsafen.harmonic.playlist.callback.PlaylistCallbackEnum;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *
 * Activity com a função de bootstrap, realizando inicialização de objetos:
 * Versioncontrol e autenticação
 *
 */
public class BootstrapActivity extends AppCompatActivity implements
        IRepositoryListener<ReturnModel>, Observer, IAuthenticationExecution, IPlaylistCallback, VideoSurfaceListener {

    /**
     * Static join-point descriptor for onBackPressed, built once at class load and reused by every
     * back press to create that call's JoinPoint.
     */
    private static JoinPoint.StaticPart onBackPressedStaticPart;

    private ActionBar mActionBar;

    private DrawerLayout mDrawerLayout;
    private FrameLayout mDrawer;
    private Toolbar mToolbar;

    private BroadcastReceiver receiver;

    /**
     * Both lists are created in initProcessors and cleared and set to null in onDestroy; the
     * repository callbacks check for null, so results that arrive after destroy are ignored.
     */
    private List<IMatchProcessor> observerProcessors;
    private List<IMatchProcessor> repositoryProcessors;
    private MatchProcessor matchProcessor;


    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Main-looper handler created in onCreate, or lazily in onResumeCheckSurface; it carries the
     * delayed notification runnable, the progress bar updates, the surface check and the delayed
     * login redirect.
     */
    private Handler handler;

    /**
     * Set only in onPause while the player is playing; onResume removes it, so the notification is
     * built only if the screen stays paused for more than one second.
     */
    private Runnable notificationRunnable;

    private CheatSequenceHelper cheatSequenceHelper;

    private WeakReference<ImageView> weakImageViewBackground;

    /**
     * Created lazily by startKeepAlive; onResume removes any pending keep-alive run from it.
     */
    Handler keepAliveHandler;

    /**
     * Polling loop: each run finishes the activity if the player is not playing, otherwise it
     * schedules itself again 5 seconds later through startKeepAlive.
     */
    Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {

            if (!PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus())) {
                finish();
            } else {
                startKeepAlive();
            }
        }
    };

    static {
        // Runs once when the class loads, so onBackPressedStaticPart is set before any back press
        // builds a JoinPoint from it.
        initJoinPoints();
    }

    /**
     * Registra o join point de execucao do onBackPressed usado pelo aspecto.
     */
    private static void initJoinPoints() {
        // Describes onBackPressed as a public void method-execution join point of this class; the
        // static part is what the aspect sees as the intercepted method.
        Factory factory = new Factory("BootstrapActivity.java", BootstrapActivity.class);
        onBackPressedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed", "br.com.selsafen.harmonic.activities.BootstrapActivity", "", "",
                        "", "void"), 570);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView; Android throws if it is requested later.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(br.com.selsafen.harmonic.R.layout.activity_bootstrap);

        mToolbar = (Toolbar) findViewById(br.com.selsafen.harmonic.R.id.tb_boostrap);
        // Installs the toolbar as the support action bar, so getSupportActionBar below returns a
        // bar backed by it.
        setSupportActionBar(mToolbar);

        Fabric.with(AndroidAdapter.getContext(), new Crashlytics());

        mActionBar = getSupportActionBar();

        // The receiver registered here is unregistered in onDestroy.
        initBroadcastReceiver();
        handler = new Handler(Looper.getMainLooper());

        // Full display metrics are handed to SurfaceManager together with the player frame, which
        // is the root view used for video.
        DisplayMetrics displayMetric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetric);
        SurfaceManager.getInstance().registerRootView(findViewById(R.id.playerFrameLayout), displayMetric);
        SurfaceManager.getInstance().registerContext(AndroidAdapter.getContext());

        // Removes the window background; the screen background comes from the layout's image view
        // set up in initBackground.
        getWindow().setBackgroundDrawable(null);
        // Must exist before the other lifecycle methods run, because onResume, onPause,
        // onSaveInstanceState, onActivityResult and onDestroy all call uiHelper without a null
        // check.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);

        // The drawer is built before regularExecution because that method calls hideActionBar,
        // whose toggleDrawerMode does nothing while mDrawerLayout is still null.
        initBackground();
        handleNavigationDrawerInitialization();
        regularExecution();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Schedules a surface check 3 seconds after each resume.
        onResumeCheckSurface();

        // Returning to the foreground stops the keep-alive polling, so it cannot finish a visible
        // activity.
        if ((keepAliveHandler != null) && (keepAliveRunnable != null)) {
            keepAliveHandler.removeCallbacks(keepAliveRunnable);
        }
        GoogleAnalyticsTracker.initializeTracker(this);
        uiHelper.onResume();
        // The playlist callback is removed again in onPause; the surface listener is removed in
        // onDestroy.
        PlaylistManager.getInstance().registerCallback(this);
        SurfaceManager.getInstance().registerVideoSurfaceListener(this);

        ConnectivityChangeValidator.checkForConnectivity(this, true);

        // Cancels the notification scheduled by onPause if the user came back within its
        // one-second delay.
        if (notificationRunnable != null) {
            handler.removeCallbacks(notificationRunnable);
        }
        // When a notification widget exists, the foreground screen dismisses it and unbinds the
        // player service's notification.
        if (NotificationWidgetCenter.isInitialized()) {
            NotificationWidgetCenter.getInstance();
            NotificationWidgetCenter.dismissNotification(AndroidAdapter.getContext());
            PlayerServiceManager.getInstance().unbindNotification();
        }
    }

    /**
     * Adds the drawer fragment, builds a drawer toggle that forwards open and close to the drawer
     * fragment (and close also to the top content fragment), and attaches it as the drawer
     * listener.
     */
    private void handleNavigationDrawerInitialization() {
        mDrawerLayout = (DrawerLayout) findViewById(br.com.selsafen.harmonic.R.id.drawer_layout);
        mDrawer = (FrameLayout) findViewById(br.com.selsafen.harmonic.R.id.fl_navigation_drawer);

        // Adiciona Fragment do menu lateral para o FrameLayout da gaveta.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(br.com.selsafen.harmonic.R.id.fl_navigation_drawer, NavigationDrawerFragment.newInstance());
        ft.commit();


        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, 0, 0) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Closing tells the top content fragment first, then the drawer fragment, but only
                // once the drawer fragment reports that it is initialized.
                warnCurrentlyVisibleFragmentThatDrawerHasBeenClosed();
                if(NavigationDrawerFragment.isInitialized()) {
                    NavigationDrawerFragment.getDrawerCurrentInstance().onClosed();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if(NavigationDrawerFragment.isInitialized()) {
                    NavigationDrawerFragment.getDrawerCurrentInstance().onOpen();
                }
            }
        };

        // Shows the hamburger indicator; syncState then matches the icon to the drawer's current
        // state, and it runs again in onPostCreate after any state restore.
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        // add the custom drawer toggle as drawer layout listener
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // Forces the drawer layout's background to full opacity (alpha 255).
        if (mDrawerLayout.getBackground() != null) {
            mDrawerLayout.getBackground().setAlpha(255);
        }
    }

    /**
     * Notifies the fragment in the content container, but only if it implements
     * NavigationDrawerListener and is visible.
     */
    private void warnCurrentlyVisibleFragmentThatDrawerHasBeenClosed() {
        Fragment mostTopFragment = getMostTopVisibleFragment();

        if (isMostTopVisibleFragmentValidDrawerListener(mostTopFragment)) {
            ((NavigationDrawerListener) mostTopFragment).onNavigationDrawerClosed();
        }
    }

    private void warnCurrentlyVisibleFragmentThatDrawerHasBeenOpened() {
        Fragment mostTopFragment = getMostTopVisibleFragment();

        if (isMostTopVisibleFragmentValidDrawerListener(mostTopFragment)) {
            ((NavigationDrawerListener) mostTopFragment).onNavigationDrawerOpened();
        }
    }

    /**
     * Returns false for null, for a fragment that does not implement NavigationDrawerListener, or
     * for a hidden fragment, so callers can cast safely after a true result.
     */
    private boolean isMostTopVisibleFragmentValidDrawerListener(Fragment mostTopVisibleFragment) {
        return (mostTopVisibleFragment != null) &&
                (mostTopVisibleFragment instanceof NavigationDrawerListener) &&
                (mostTopVisibleFragment.isVisible());
    }

    /**
     * Used by showActionBar so the drawer stays locked while the search fragment is on top.
     */
    private boolean isMostTopVisibleFragmentTheSearchFragment(Fragment mostTopVisibleFragment) {
        return  (mostTopVisibleFragment != null) &&
                (mostTopVisibleFragment instanceof FilteredSearchFragment) &&
                (mostTopVisibleFragment.isVisible());
    }

    /**
     * Returns the fragment currently in the fragmentContainer view, or null when the container is
     * empty.
     */
    public Fragment getMostTopVisibleFragment() {
        FragmentManager fm = getSupportFragmentManager();

        Fragment fragmentById = fm.findFragmentById(R.id.fragmentContainer);

        if (fragmentById == null) {
            return null;
        }

        return fm.findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Does nothing until handleNavigationDrawerInitialization has set both drawer views; otherwise
     * it flips the drawer between open and closed.
     */
    public void toggleDrawer() {
        if ((this.mDrawerLayout == null) || (this.mDrawer == null)) {
            return;
        }
        if (this.mDrawerLayout.isDrawerOpen(this.mDrawer)) {
            this.mDrawerLayout.closeDrawer(this.mDrawer);
        } else {
            this.mDrawerLayout.openDrawer(this.mDrawer);
        }
    }

    /**
     * Hiding the bar also locks the drawer closed, so it cannot be swiped open while no toolbar is
     * shown.
     */
    public void hideActionBar() {
        if ((this.isActionBarInitialized()) && (this.mActionBar.isShowing())) {
            this.mActionBar.hide();
            toggleDrawerMode(true);
        }
    }

    /**
     * Unlocks the drawer after showing the bar, except when the search fragment is on top, where
     * the lock left by hideActionBar stays in place.
     */
    public void showActionBar() {
        if ((this.isActionBarInitialized()) && (!this.mActionBar.isShowing())) {
            this.mActionBar.show();
            if (!isMostTopVisibleFragmentTheSearchFragment(getMostTopVisibleFragment())) {
                toggleDrawerMode(false);
            }
        }
    }

    /**
     * After 50 ms, animates the toggle's slide offset from 0 to 1 over 350 ms, so the hamburger
     * icon morphs into an arrow while the drawer itself stays shut.
     */
    public void animateDrawerToArrow() {

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final ValueAnimator slideAnimator = ValueAnimator.ofFloat(0f, 1.0f);
                slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        // Each animation frame feeds the toggle a fake slide offset; only the icon
                        // follows it.
                        float slideOffset = (Float) animation.getAnimatedValue();
                        mDrawerToggle.onDrawerSlide(mDrawerLayout, slideOffset);
                    }
                });
                slideAnimator.setDuration(350);
                slideAnimator.start();
            }
        }, 50);
    }

    /**
     * Reverse of animateDrawerToArrow: the offset runs from 1 down to 0, turning the arrow back
     * into the hamburger.
     */
    public void animateArrowToDrawer() {

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final ValueAnimator slideAnimator = ValueAnimator.ofFloat(1f, 0.0f);
                slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate (ValueAnimator animation) {

                        float slideOffset = (Float) animation.getAnimatedValue();
                        mDrawerToggle.onDrawerSlide(mDrawerLayout, slideOffset);
                    }
                });
                slideAnimator.setDuration(350);
                slideAnimator.start();
            }
        }, 50);
    }

    private boolean isActionBarInitialized() {
        return (this.mActionBar != null);
    }

    /**
     * true locks the drawer closed and false unlocks it; nothing happens before the drawer views
     * are bound.
     */
    public void toggleDrawerMode(boolean closed) {
        if ((this.mDrawerLayout == null) || (this.mDrawer == null)) {
            return;
        }

        if (closed) {
            this.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, this.mDrawer);
        } else {
            this.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, this.mDrawer);
        }
    }

    /**
     * False before the drawer views are bound, so callers need no null checks.
     */
    public boolean isDrawerOpen() {
        return ((mDrawerLayout != null) && (mDrawer != null) && (mDrawerLayout.isDrawerOpen(mDrawer)));
    }

    /**
     * Dispara evento {@link EventsEnum#OPEN_COLLECTION_LIST_FRAGMENT}
     */
    public void callOpenCollectionListFragment() {
        // Opening is left to whichever listener handles the event in EventListenerDispatcher.
        VoidEventData event = new VoidEventData(EventsEnum.OPEN_COLLECTION_LIST_FRAGMENT, null, this);
        EventListenerDispatcher.getInstance().dispatch(event);
    }

    /**
     * Dispara evento {@link EventsEnum#OPEN_HOME_FRAGMENT}
     */
    public void callOpenHomeFragment() {
        VoidEventData event = new VoidEventData(EventsEnum.OPEN_HOME_FRAGMENT, null, this);
        EventListenerDispatcher.getInstance().dispatch(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: releases analytics, forwards the pause to the Facebook helper and
        // removes the playlist callback.
        GoogleAnalyticsTracker.releaseTracker();
        uiHelper.onPause();
        PlaylistManager.getInstance().unRegisterCallback(this);

        // Only active playback gets a notification, built after a one-second delay.
        if (PlayerStatusEnum.PLAYING.equals(
                PlayerManager.getInstance().getPlayerStatus())) {
            // Posted on the main-looper handler, so onResume can remove a pending run.
            notificationRunnable = new Runnable() {
                @Override
                public void run() {
                    NotificationWidgetCenter.getInstance().buildSavedNotification(AndroidAdapter.getContext());
                }
            };
            handler.postDelayed(notificationRunnable, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the mobile-data download flags so the next session asks the user again, disposes
        // the shared tools and caches, and releases the receiver and the video surface.
        super.onDestroy();
        uiHelper.onDestroy();
        cleanProcessors();

        OfflinePeterGriffin.getInstance().setDownloadOverMobileData(false);
        OfflinePeterGriffin.getInstance().setAskUserForDownloadOverMobileData(true);
        PlaylistManager.getInstance().unregisterObserver(this);
        PlayerTool.dispose();

        BackgroundTool.dispose();
        ImageLoader.getInstance().clearMemoryCache();
        ActionbarTool.dispose();
        InterventionEngine.dispose();
        ProgressDialogManager.dispose();
        HomeCache.dispose();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        receiver = null;

        // The player service is stopped only when nothing is playing, so playback can go on after
        // the activity is gone.
        if(!PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus())) {
            PlayerServiceManager.getInstance().stopService(AndroidAdapter.getContext());
        }
        // The download service is stopped only when it is not downloading.
        if (!OfflinePeterGriffin.getInstance().isServiceDownloading()) {
            OfflinePeterGriffin.getInstance().stopService();
        }
        // Unregister the surface listener and release the video surface
        SurfaceManager.getInstance().unregisterVideoSurfaceListener(this);
        SurfaceManager.getInstance().hideVideo();
        SurfaceManager.getInstance().unregisterRootView();
    }

    /**
     * Sets the empty action bar strategy, starts the offline download service and the local
     * playlists, clears the logged-in flag, builds the processors, then runs version control or
     * goes straight to afterVersionControl.
     */
    private void regularExecution() {
        ActionbarTool.getInstance().setStrategy(VoidActionbarStrategy.class, this);

        OfflinePeterGriffin.init(AndroidAdapter.getContext());
        LocalPlaylistManager.createInstance();
        // Variavel que controla se o usuario ja passou pelo login com sucesso
        UserTools.setThroughLoginSuccessfully(AndroidAdapter.getContext(), false);

        initProcessors();
        initBackground();

        // Version control needs both a user marked online and a live connection; otherwise startup
        // skips to afterVersionControl.
        if (UserTools.isUserOnline(AndroidAdapter.getContext()) && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
            try {

                new VersionControlTool().initVersionControl(this);

            } catch (final Exception ex) {
                // Any exception from starting version control falls back to the same path as
                // offline, so startup still reaches login or the welcome screen.
                afterVersionControl();
            }
        } else {
            afterVersionControl();
        }

        // Chromecast is initialized on every path, after the version control branch.
        ChromecastManager.getInstance().init(AndroidAdapter.getContext());

        hideActionBar();
    }

    /**
     * Public, so the login flow can resume from outside after version control; it logs in or opens
     * the welcome screen, then keeps the action bar hidden.
     */
    public void afterVersionControl() {
        init();
        hideActionBar();
    }

    /**
     * Exibe/oculta progressbar.
     *
     * @param visibilty Informa se a visibilidade deve ser visible, hide ou invisible.
     */
    private void setActivityProgressBarVisibility(final int visibilty) {
        // Only GONE, INVISIBLE and VISIBLE are applied; any other value is ignored. The view is
        // looked up on the calling thread, but the change is posted to the main-looper handler.
        if ((visibilty == View.GONE) || (visibilty == View.INVISIBLE)
                || (visibilty == View.VISIBLE)) {
            final ProgressBar activityProgressBar = (ProgressBar) findViewById(R.id.activity_progress_bar);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    activityProgressBar.setVisibility(visibilty);
                }
            });
        }
    }

    /**
     * Inicia background
     */
    private void initBackground() {

        // Holds the background view weakly; get() below assumes the layout contains
        // img_background_activity.
        weakImageViewBackground = new WeakReference<ImageView>(
                (ImageView) findViewById(R.id.img_background_activity));

        weakImageViewBackground.get().post(new Runnable() {
            @Override
            public void run() {

                // Posting to the view runs this after layout; BackgroundTool is created once, so
                // the second initBackground call from regularExecution leaves the existing
                // instance in place.
                if (!BackgroundTool.isInitialized()) {
                    BackgroundTool.newInstance(BootstrapActivity.this);
                }
            }
        });
    }

    /**
     * Realiza login se houver credenciais, senao abre a tela de boas-vindas
     */
    private void init() {

        // With stored credentials it shows the progress bar and logs in; without them it hides the
        // bar and opens the welcome fragment.
        final boolean HAS_CREDENTIALS = UserTools.hasCredentials(AndroidAdapter.getContext());

        if (HAS_CREDENTIALS) {
            setActivityProgressBarVisibility(View.VISIBLE);
            // This activity is passed twice, and it implements IAuthenticationExecution, whose
            // success, offline and fail methods below each hide the progress bar.
            new LoginManager(this, this).login();
        } else {
            setActivityProgressBarVisibility(View.GONE);
            final VoidEventData event = new VoidEventData(
                    EventsEnum.OPEN_WELCOME_FRAGMENT, null, this);
            EventListenerDispatcher.getInstance().dispatch(event);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        // Request codes 1, 2 and 3 skip the Facebook handling; any other code is forwarded only
        // while a Facebook session is active.
        if ((requestCode != 1) && (requestCode != 3)
                && (requestCode != 2) && (Session.getActiveSession() != null)) {
            uiHelper.onActivityResult(requestCode, resultCode, intentData, new FacebookDialog.Callback() {

                @Override
                public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                    Session.getActiveSession().onActivityResult(BootstrapActivity.this, requestCode, resultCode, intentData);
                }

                @Override
                public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                    Session.getActiveSession().onActivityResult(BootstrapActivity.this, requestCode, resultCode, intentData);
                }
            });
            // The result also goes straight to the active session, separate from the dialog
            // callbacks above.
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, intentData);
        }
    }

    /**
     * Encaminha a execucao para o aspecto de conectividade, que executa
     * {@link #onBackPressedAroundBody(BootstrapActivity, JoinPoint)}.
     */
    @Override
    public void onBackPressed() {
        // Creates a JoinPoint for this call, packs the activity and the join point into an
        // OnBackPressedClosure, and passes it to the connectivity aspect's around advice; running
        // the closure calls onBackPressedAroundBody.
        try {
            JoinPoint point = Factory.makeJP(onBackPressedStaticPart, this, this);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, point};
            connectivity.onBackPressedAround(new OnBackPressedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Throwables from the advice are rethrown unchanged, checked ones included, through
            // rethrow's unchecked cast.
            throw rethrow(undeclared);
        }
    }

    /**
     * Chama o onBackPressed da superclasse.
     */
    private void superOnBackPressed() {
        // Lets the static onBackPressedAroundBody reach the superclass back behaviour, which a
        // static method cannot call directly.
        super.onBackPressed();
    }

    /**
     * Executa os comportamentos de botao voltar para essa activity.
     */
    static final void onBackPressedAroundBody(final BootstrapActivity activity, final JoinPoint point) {

        // While no use-terms version has been accepted and the terms fragment is on top, back is
        // swallowed, so the user cannot leave the terms screen.
        if (UserTools.getAcceptedUseTermVersion(AndroidAdapter.getContext()) == null
                && FragmentContainerManager.getInstance().getTopFragmentTag() != null
                && FragmentContainerManager.getInstance().getTopFragmentTag().contains(UseTermsFragment.class.getSimpleName())) {

            return;

        }

        // The branches are tried in order, and only the first match runs: visible video, the full
        // player, an open drawer, a return to home, a return to the collection, then the action
        // bar strategy and the fragment stack.
        if (SurfaceManager.getInstance().isVideoShowing()) {
            SurfaceManager.getInstance().notifyBackPressed();
        } else if(PlayerTool.getInstance(activity).onBackPressed()) {
            // Reached only when PlayerTool reports that it consumed the back press by closing the
            // full player.
            GoogleAnalyticsTracker.trackAnalyticsAction("BootstrapActivity",
                    "FullPlayer", "clickCloseFullPlayer", null);
        } else if ((NavigationDrawerFragment.isInitialized()) &&
                (activity.mDrawerLayout.isDrawerOpen(activity.mDrawer))) {

            // The drawer fragment must be initialized and the drawer open; back then only closes
            // the drawer.
            activity.toggleDrawer();

        } else if (activity.homeBehaviour() && UserTools.isUserOnline(activity)
                && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {

            // Online with a single non-home fragment after login: back goes to home and marks the
            // DESTAQUES menu entry instead of leaving.
            final VoidEventData event = new VoidEventData(EventsEnum.OPEN_HOME_FRAGMENT, null,
                    activity);
            EventListenerDispatcher.getInstance().dispatch(event);

            NavigationDrawerFragment.setItemMenuSelected(MenuItemEnum.DESTAQUES);

        } else if (activity.collectionBehaviour() && !UserTools.isUserOnline(activity)) {

            // Offline with a single non-collection fragment after login: back goes toward the
            // collection screen.
            activity.backPressedCollection();

        } else {
            // The current action bar strategy gets the first chance to consume back.
            boolean isTopFragmentInterested = ActionbarTool.getInstance().onBackPressed(activity);
            if (isTopFragmentInterested == false) {
                // A stack of 0 or 1 fragments finishes the activity; with 3, for example, the
                // default back behaviour runs instead.
                if (FragmentContainerManager.getInstance().getCount() < 2) {
                    activity.finish();
                } else {
                    activity.superOnBackPressed();
                }
            }
        }
    }

    /**
     * If neither collection fragment is in the container, opens the collection list and marks
     * MINHA_COLECAO in the menu; otherwise uses the default back behaviour.
     */
    private void backPressedCollection() {
        final FragmentContainerManager fcm = FragmentContainerManager.getInstance();
        final boolean ONLY_COLLECTION = (fcm.contains(CollectionListFragment.class
                .getSimpleName()) || fcm.contains(CollectionEmptyFragment.class.getSimpleName()));

        if (!ONLY_COLLECTION) {
            final VoidEventData event = new VoidEventData(
                    EventsEnum.OPEN_COLLECTION_LIST_FRAGMENT, null, this);
            EventListenerDispatcher.getInstance().dispatch(event);

            NavigationDrawerFragment
                    .setItemMenuSelected(MenuItemEnum.MINHA_COLECAO);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Responsavel por abrir o menuLateral ao clicar na tecla MENU e tratar os
     * cliques de volume para os cheat codes
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The menu key toggles the drawer unless the player consumes it, and only after UserTools
        // reports initialization; volume down counts as handled only when the cheat helper takes
        // it.
        boolean keyHandled = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            if (!PlayerTool.getInstance(this).onKeyDown()) {
                if (UserTools.haveInitialized(this)) {
                    toggleDrawer();
                }
            }
            // The menu key is always reported as handled, even when neither the player nor the
            // drawer acted.
            keyHandled = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && cheatSequenceHelper != null && cheatSequenceHelper.volumeDownClickHandled()) {
            keyHandled = true;
        }

        // Keys not handled here, including volume down that the cheat helper ignored, fall through
        // to the default handling.
        if (!keyHandled) {
            keyHandled = super.onKeyDown(keyCode, event);
        }
        return keyHandled;
    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncs the toggle again after state restore, so the icon matches a drawer that was
        // reopened from saved state.
        super.onPostCreate(savedInstanceState);
        if (this.mDrawerToggle != null) {
            this.mDrawerToggle.syncState();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu is built and handled by the current ActionbarTool strategy.
        return ActionbarTool.getInstance().onCreateOptionsMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActionbarTool.getInstance().onOptionsItemSelected(this, item);
    }

    @Override
    public void repositorySuccess(final ReturnModel resultModel) {
        // Each result builds a new MatchProcessor over the version control processors, whatever
        // the result type, and keeps it in matchProcessor.
        if (repositoryProcessors != null) {
            matchProcessor = new MatchProcessor(resultModel, repositoryProcessors);
            matchProcessor.process();
        }
    }

    @Override
    public void repositoryFail(final ReturnModel resultModel) {
        // Failures go through the same processor list as successes; each processor is passed the
        // ReturnModel either way.
        if (repositoryProcessors != null) {
            matchProcessor = new MatchProcessor(resultModel, repositoryProcessors);
            matchProcessor.process();
        }
    }

    /**
     * The observer list is created empty; the repository list gets four version control
     * processors, in the order install key retrieve, version, configuration, install key update.
     */
    private void initProcessors() {
        observerProcessors = new ArrayList<IMatchProcessor>();

        repositoryProcessors = new ArrayList<IMatchProcessor>();
        repositoryProcessors.add(new RetrieveInstallKeyMatchProcessor(this));
        repositoryProcessors.add(new GetVersionMatchProcessor(this));
        repositoryProcessors.add(new GetConfigurationMatchProcessor(this));
        repositoryProcessors.add(new UpdateInstallKeyMatchProcessor(this));
    }

    /**
     * Called from onDestroy; clearing and nulling the lists makes later repository callbacks
     * no-ops.
     */
    private void cleanProcessors() {
        if (observerProcessors != null) {
            this.observerProcessors.clear();
        }
        this.observerProcessors = null;

        if (repositoryProcessors != null) {
            repositoryProcessors.clear();
        }
        repositoryProcessors = null;
    }

    /**
     * True only after a successful login, with exactly one fragment whose tag lacks HomeFragment's
     * name; for example, a lone CollectionListFragment gives true.
     */
    private boolean homeBehaviour() {
        return UserTools.isThroughLoginSuccessfully(this)
                && FragmentContainerManager.getInstance().getCount() == 1
                && !FragmentContainerManager.getInstance().getTopFragmentTag()
                .contains(HomeFragment.class.getSimpleName());
    }

    /**
     * Same as homeBehaviour, but the single fragment's tag must lack both collection fragment
     * names.
     */
    private boolean collectionBehaviour() {
        return UserTools.isThroughLoginSuccessfully(this)
                && FragmentContainerManager.getInstance().getCount() == 1
                && (!FragmentContainerManager.getInstance().getTopFragmentTag()
                .contains(CollectionListFragment.class.getSimpleName()))
                && (!FragmentContainerManager.getInstance().getTopFragmentTag()
                .contains(CollectionEmptyFragment.class.getSimpleName()));
    }

    @Override
    public void update(final Observable observable, final Object data) {
        // Observer notifications are processed against observerProcessors with the notified data.
        matchProcessor = new MatchProcessor(data, observerProcessors);
        matchProcessor.process();
    }

    /**
     * Shows screen metrics and the height-to-width ratio to one decimal place; for example 1920 /
     * 1080 = 1.777… gives 1.8, with the default locale's decimal separator.
     */
    @SuppressLint("DefaultLocale")
    private void showDisplayMetricAlert() {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        Float result = Float.valueOf(height) / Float.valueOf(width);
        String resultFormated = String.format("%.1f", result);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert Display Metric");
        DisplayMetrics dimension = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dimension);
        alertDialog.setMessage(dimension + "\n\nSize width: " + String.valueOf(width) + "\n" +
                "Size height: " + String.valueOf(height) + "\n" +
                "Result h/w: " + String.valueOf(resultFormated));
        alertDialog.show();
    }

    /**
     * The helper is set from outside; onKeyDown checks it for null before use.
     */
    public void setCheatSequenceHelper(CheatSequenceHelper cheatSequenceHelper) {
        this.cheatSequenceHelper = cheatSequenceHelper;
    }

    @Override
    public void success(ReturnModel returnModel) {
        // A successful login only hides the progress bar here.
        setActivityProgressBarVisibility(View.GONE);
    }

    @Override
    public void offline() {
        // Offline login also just hides the progress bar.
        setActivityProgressBarVisibility(View.GONE);
    }

    @Override
    public void fail(Exception e) {
        // Every failure is logged; only a Facebook cancellation also returns to the login root.
        setActivityProgressBarVisibility(View.GONE);
        ErrorManager.logError(this.getLocalClassName(), "falha login", e);

        // The redirect waits 500 ms on the main-looper handler before opening the login root
        // fragment.
        if ((e != null) && (e instanceof FacebookOperationCanceledException)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final VoidEventData event = new VoidEventData(
                            EventsEnum.OPEN_LOGIN_ROOT_FRAGMENT, null, BootstrapActivity.this);
                    EventListenerDispatcher.getInstance().dispatch(event);
                }
            }, 500);
        }
    }

    // Facebook lifecycle
    private UiLifecycleHelper uiHelper;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Facebook helper saves its state into the same bundle.
        uiHelper.onSaveInstanceState(outState);
    }

    public UiLifecycleHelper getUiHelper() {
        return uiHelper;
    }

    /**
     * One receiver is registered with the application-context LocalBroadcastManager for three
     * actions and picks the dialog by action string; it is removed in onDestroy.
     */
    private void initBroadcastReceiver() {
        receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Intents without an action are ignored, so the equals calls below cannot meet a
                // null.
                if(intent.getAction() != null) {
                    if (intent.getAction().equals("INTENT_INSUFFICIENT_STORAGE_SPACE")) {
                        GriffinNotificationHelper.showInsufficientStorageDialog(BootstrapActivity.this);
                    } else if (intent.getAction().equals("DownloadConnectivityChanged")) {

                        GriffinDownloadOver3GHelper.handleOver3GDownload(BootstrapActivity.this);

                    } else if (intent.getAction().equals("SHOW_DIALOG_NETWORK_UNSTABLE")) {

                        AspectOnClickMessageHelper.showDialogNoConnectivity(BootstrapActivity.this);

                    }
                }
            }
        };

        LocalBroadcastManager.getInstance(AndroidAdapter.getContext()).registerReceiver(receiver, new IntentFilter("DownloadConnectivityChanged"));
        LocalBroadcastManager.getInstance(AndroidAdapter.getContext()).registerReceiver(receiver, new IntentFilter("INTENT_INSUFFICIENT_STORAGE_SPACE"));
        LocalBroadcastManager.getInstance(AndroidAdapter.getContext()).registerReceiver(receiver, new IntentFilter("SHOW_DIALOG_NETWORK_UNSTABLE"));
    }

    /**
     * Only ERROR callbacks are handled; the message comes from the bundle's Msg_Error entry, or
     * from the player_instavel string when no bundle is given.
     */
    @Override
    public void playerStatusChanged(final PlaylistCallbackEnum callbackEnum, final Object value) {

        if (PlaylistCallbackEnum.ERROR.equals(callbackEnum)) {

            String errorMessage;
            // Assumes that ERROR callbacks carry a Bundle or null.
            Bundle data = (Bundle) value;
            if (data != null) {
                errorMessage = data.getString("Msg_Error");
            } else {
					/*
					 * Valor de retorno NULO entra aqui. Mensagem de erro padrao
					 * para teste do player.
					 */
                errorMessage = getString(R.string.player_instavel);
            }
            // The error dialog is shown only while the activity is running.
            if (ActivityUtil.isActivityRunning(this)) {
                new ErrorManager().showDefaultErrorMessage(this, null, errorMessage);
            }
        }
    }

    /**
     * Lazily creates the keep-alive handler; each call schedules one run 5 seconds later.
     */
    public void startKeepAlive() {
        if (keepAliveHandler == null) {
            keepAliveHandler = new Handler(Looper.getMainLooper());
        }
        keepAliveHandler.postDelayed(keepAliveRunnable, 5000);
    }

    @Override
    public void surfaceStateChanged() {
        try {
            if (SurfaceManager.getInstance().isVideoShowing()) {
                hideActionBar();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                if ((UserTools.isThroughLoginSuccessfully(AndroidAdapter.getContext())
                        && PlayerTool.getInstance() != null
                        && !PlayerTool.getInstance().isPlayerFullExpanded())) {
                    showActionBar();
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three seconds after a resume, an existing video surface is hidden and the bar and
     * non-fullscreen window are restored under the same login and player conditions as
     * surfaceStateChanged.
     */
    private void onResumeCheckSurface() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SurfaceManager.getInstance().isSurfaceCreated()) {
                        SurfaceManager.getInstance().hideVideo();

                        if ((UserTools.isThroughLoginSuccessfully(AndroidAdapter.getContext())
                                && PlayerTool.getInstance() != null
                                && !PlayerTool.getInstance().isPlayerFullExpanded())) {
                            showActionBar();
                        }
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposes the toggle so fragments can drive the icon animations.
     */
    public ActionBarDrawerToggle getDrawerToggle() {
        return this.mDrawerToggle;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public static void main(String[] args) {}

    /**
     * Relanca qualquer Throwable sem exigir declaracao no metodo chamador.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, and T is inferred as RuntimeException at the call site, so
        // checked throwables pass without a throws clause; the return type lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
