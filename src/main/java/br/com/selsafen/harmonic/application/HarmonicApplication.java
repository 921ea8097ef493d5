/*
 * Sets up the process when Android creates the application: a crash handler installed in the
 * constructor, then in onCreate the local database, a background thread that loads connection
 * settings and starts the playlist, audio, lock-screen and player services, the REST client, the
 * image loader and the event listeners. The static context field is assigned first in onCreate and
 * is what AndroidAdapter.getContext and the background thread read, so every later step depends on
 * it. The REST root URL is written by both onCreate and the background thread, each under the
 * class lock, so a configured URL ends up applied to the client whichever of them runs last.
 * Uncaught exceptions reach the custom handler, which may restart or tear down the app before
 * passing the exception on to the handler that was the default at construction.
 */
package br.com.selsafen.harmonic.application;

import android.app.Application;
import android.content.Context;
import android.util.SparseIntArray;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.rest.RestConnectionProperties;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.helper.HarmonicUncaughtExceptionHelper;
import br.com.selsafen.harmonic.audio.AudioController;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.facebook.FacebookSessionUtil;
import br.com.selsafen.harmonic.common.image.ImageLoaderHelper;
import br.com.selsafen.harmonic.common.manager.CheckUseTermHelper;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.account.eventlistener.OpenAccountFragmentEventListener;
import br.com.selsafen.harmonic.context.album.listener.OpenAlbumListFragmentListener;
import br.com.selsafen.harmonic.context.album.listener.OpenAlbumPageFragmentListener;
import br.com.selsafen.harmonic.context.artist.eventlistener.OpenArtistPageFragmentEventListener;
import br.com.selsafen.harmonic.context.artist.eventlistener.OpenArtistTopMusicFragmentListener;
import br.com.selsafen.harmonic.context.collection.eventlistener.OpenCollectionEmptyFragmentEventListener;
import br.com.selsafen.harmonic.context.collection.eventlistener.OpenCollectionListFragmentEventListener;
import br.com.selsafen.harmonic.context.explore.eventlistener.OpenExploreFragmentEventListener;
import br.com.selsafen.harmonic.context.explore.eventlistener.OpenExplorePageFragmentEventListener;
import br.com.selsafen.harmonic.context.home.eventlistener.OpenHomeFragmentEventListener;
import br.com.selsafen.harmonic.context.intervention.defaulting.eventlistener.OpenDefaultingDialogFragmentEventListener;
import br.com.selsafen.harmonic.context.intervention.endtrial.eventlistener.OpenTrialDialogFragmentEventListener;
import br.com.selsafen.harmonic.context.intervention.endtry.eventlistener.OpenTryDialogFragmentEventListener;
import br.com.selsafen.harmonic.context.intervention.endtry.eventlistener.OpenTryExtendedDialogFragmentEventListener;
import br.com.selsafen.harmonic.context.lockscreen.LockScreenControlClient;
import br.com.selsafen.harmonic.context.login.eventlistener.OpenLoginFragmentEventListener;
import br.com.selsafen.harmonic.context.login.eventlistener.OpenLoginFragmentRootEventListener;
import br.com.selsafen.harmonic.context.login.eventlistener.OpenLoginRecoverySuccessFragmentEventListener;
import br.com.selsafen.harmonic.context.notification.NotificationWidgetCenter;
import br.com.selsafen.harmonic.context.offline.eventlistener.OpenOfflineFragmentManageDownloadEventListener;
import br.com.selsafen.harmonic.context.offline.eventlistener.OpenOfflineFragmentMediaDownloadedListEventListener;
import br.com.selsafen.harmonic.context.playlist.eventlistener.OpenAddMinhasPlaylistsEventListener;
import br.com.selsafen.harmonic.context.playlist.eventlistener.OpenAddMinhasPlaylistsValidationEventListener;
import br.com.selsafen.harmonic.context.playlist.eventlistener.OpenCreatePlaylistsEventListener;
import br.com.selsafen.harmonic.context.playlist.eventlistener.OpenCreatePlaylistsValidationEventListener;
import br.com.selsafen.harmonic.context.playlist.eventlistener.OpenEditorialPlaylistsEventListener;
import br.com.selsafen.harmonic.context.playlist.eventlistener.OpenMinhasPlaylistsPageEventListener;
import br.com.selsafen.harmonic.context.playlist.eventlistener.OpenPlaylistsFragmentEventListener;
import br.com.selsafen.harmonic.context.radio.eventlistener.OpenRadioFragmentEventListener;
import br.com.selsafen.harmonic.context.search.eventlistener.OpenSearchTabFragmentListener;
import br.com.selsafen.harmonic.context.show.eventlistener.OpenShowPageFragmentEventListener;
import br.com.selsafen.harmonic.context.show.eventlistener.OpenShowsFragmentEventListener;
import br.com.selsafen.harmonic.context.signup.eventlistener.OpenSignUpFormFragmentEventListener;
import br.com.selsafen.harmonic.context.signup.eventlistener.OpenSignUpFragmentEventListener;
import br.com.selsafen.harmonic.context.signup.eventlistener.OpenSignUpTVSignedFragmentEventListener;
import br.com.selsafen.harmonic.context.signup.eventlistener.OpenSignUpTermsFragmentEventListener;
import br.com.selsafen.harmonic.context.signup.eventlistener.OpenSignUpWelcomeFragmentEventListener;
import br.com.selsafen.harmonic.context.terms.eventlistener.OpenUseTermsFragmentEventListener;
import br.com.selsafen.harmonic.context.tutorial.eventlistener.OpenTutorialFragmentEventListener;
import br.com.selsafen.harmonic.context.userconsume.UserConsumeHistorySender;
import br.com.selsafen.harmonic.context.video.eventlistener.OpenVideoListFragmentListener;
import br.com.selsafen.harmonic.context.welcome.eventlistener.OpenWelcomeFragmentEventListener;
import br.com.selsafen.harmonic.context.welcome.eventlistener.OpenWelcomeFragmentRootEventListener;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.media.PlaylistMediaBehaviour;
import br.com.selsafen.harmonic.player.dto.getter.ExtendedMediaInfoGetter;
import br.com.selsafen.harmonic.player.eventlistener.PlaylistAddMediasEventListener;
import br.com.selsafen.harmonic.player.eventlistener.PlaylistCleanPlaylistEventListener;
import br.com.selsafen.harmonic.player.eventlistener.PlaylistCreateMediaBehaviourEventListener;
import br.com.selsafen.harmonic.player.eventlistener.PlaylistCreateRadioBehaviourEventListener;
import br.com.selsafen.harmonic.player.eventlistener.PlaylistCreateShowBehaviourEventListener;
import br.com.selsafen.harmonic.player.eventlistener.PlaylistKeepOnlyOnlineEventListener;
import br.com.selsafen.harmonic.player.playlist.local.LocalPlaylistManager;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;
import br.com.selsafen.infra.util.PriorityEnum;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HarmonicApplication extends Application {
    /**
     * The process default handler captured in the constructor before this class replaces it; every
     * uncaught exception is forwarded to it after the restart or destroy decision.
     */
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    /**
     * Assigned to this instance at the start of onCreate and null before then; the crash handler,
     * getContext and the background startup thread all read it.
     */
    public static HarmonicApplication context;

    /**
     * Installed as the default handler for all threads by the constructor; field initializers run
     * before the constructor body, so it is already non-null when the constructor installs it.
     */
    private Thread.UncaughtExceptionHandler unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // Only exceptions that HarmonicUncaughtExceptionHelper accepts get the restart or
            // destroy treatment; any other exception falls straight through to the previous
            // default handler below.
            if (HarmonicUncaughtExceptionHelper.canBeCaught(context, ex)) {
                // Whether the app is restarted or destroyed depends only on whether it is in the
                // foreground at the moment of the crash.
                if (AppForegroundHelper.isApplicationInForeground()) {
                    HarmonicUncaughtExceptionHelper.restartApplication(context);
                } else {
                    HarmonicUncaughtExceptionHelper.destroyApplication();
                }
            }

            // Runs in every case, including after a restart or destroy call returns, so the
            // previous default handler still receives the exception.
            defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
        }
    };

    public HarmonicApplication() {
        super();

        // The current default must be captured before it is replaced; with these two lines swapped
        // the captured handler would be this one, and it would forward to itself endlessly.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler);
    }

    /**
     * Android calls this once on the main thread as the process starts, before activities,
     * services or receivers are created; the steps below run in the order shown.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: AndroidAdapter.getContext, used by the startup thread and the
        // consume-history sender, returns this static, which is null until now.
        context = this;

        // A database setup failure is only printed; startup carries on, so the code that follows
        // can run with the database not initialized.
        try {
            SparseIntArray upgradeFiles = new SparseIntArray();
            // The upgrade map keys a raw schema-upgrade script by the int 2, and
            // DatabaseManager.init receives it together with the raw ORMLite config.
            upgradeFiles.append(2, R.raw.schema_upgrade);
            DatabaseManager.init(getApplicationContext(), R.raw.ormlite_config, upgradeFiles);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the background thread and returns at once; the rest of onCreate runs in parallel
        // with it, so nothing below can count on the services it starts being ready.
        initServices();

        FacebookSessionUtil.setFacebookApplicationId();

        // The class lock makes reading the root URL and configuring the client one step, like the
        // matching pair in initConnectionProperties. If the background thread stores a configured
        // URL first, this call reads and applies it; if it stores it later, it reconfigures the
        // client itself, so the configured URL wins in both orders.
        synchronized (HarmonicApplication.class) {
            setRestClientConfiguration(RestConnectionProperties.getRestRootUrl());
        }

        // Sends consume-history items saved earlier; by this point the REST client has been
        // configured by the step above.
        new UserConsumeHistorySender(AndroidAdapter.getContext()).sendSavedItens();

        new CheckUseTermHelper().getUseTerms();

        initImageLoader();

        // Listeners are registered last, after the services above have been started or handed to
        // the background thread.
        addAllEvents();
    }

    private void initServices() {
        // The steps here run off the main thread in order; connection properties come first, so
        // the REST and download URLs are set before the playlist and player services start.
        Thread thread = new Thread() {
            @Override
            public void run() {
                initConnectionProperties();

                // The local playlist is loaded before the notification widget, audio controller
                // and lock-screen client are created with the application context.
                LocalPlaylistManager.getInstance().loadPlaylist();

                NotificationWidgetCenter.newInstance(AndroidAdapter.getContext());
                AudioController.start(context);

                new LockScreenControlClient(context);

                // The playlist gets its default media behaviour, with the HOME consume origin, and
                // its extra-info getter before the player service and player manager are started.
                PlaylistManager.getInstance().setPlayerBehaviour(new PlaylistMediaBehaviour(ConsumeOriginType.HOME));
                PlaylistManager.getInstance().setExtraInfoGetter(new ExtendedMediaInfoGetter());

                // Both managers start last, each given the application context from
                // AndroidAdapter.
                PlayerServiceManager.getInstance().start(AndroidAdapter.getContext());
                PlayerManager.getInstance().start(AndroidAdapter.getContext());
            }
        };

        thread.start();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Registers each listener with the dispatcher singleton, one new instance per call; the dialog
     * and validation listeners use PriorityEnum.HIGH, while screen-opening and player playlist
     * listeners use NORMAL.
     */
    private void addAllEvents() {

        // Nexus - Login
        EventListenerDispatcher.getInstance().addEvent(new OpenLoginFragmentEventListener(), PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new OpenLoginFragmentRootEventListener(), PriorityEnum.NORMAL);

        // Nexus - Tutorial
        EventListenerDispatcher.getInstance().addEvent(new OpenTutorialFragmentEventListener(), PriorityEnum.NORMAL);

        // Start - Home
        EventListenerDispatcher.getInstance().addEvent(new OpenHomeFragmentEventListener(), PriorityEnum.NORMAL);

        // Nexus - SignUp
        EventListenerDispatcher.getInstance().addEvent(new OpenSignUpFragmentEventListener(), PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new OpenSignUpFormFragmentEventListener(),
                PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new OpenSignUpTermsFragmentEventListener(),
                PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new OpenSignUpWelcomeFragmentEventListener(),
                PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new OpenSignUpTVSignedFragmentEventListener(),
                PriorityEnum.NORMAL);

        // Nexus - Collection
        EventListenerDispatcher.getInstance().addEvent(new OpenCollectionListFragmentEventListener(),
                PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new OpenCollectionEmptyFragmentEventListener(),
                PriorityEnum.NORMAL);

        // Nexus - Album
        EventListenerDispatcher.getInstance().addEvent(new OpenAlbumPageFragmentListener(), PriorityEnum.NORMAL);

        // Offline manage-download and downloaded-media list screens, both at NORMAL priority.
        EventListenerDispatcher.getInstance().addEvent(new OpenOfflineFragmentManageDownloadEventListener(),
                PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new OpenOfflineFragmentMediaDownloadedListEventListener(),
                PriorityEnum.NORMAL);

        // Nexus - Account
        EventListenerDispatcher.getInstance().addEvent(new OpenAccountFragmentEventListener(),
                PriorityEnum.NORMAL);

        // Nexus - Radios
        EventListenerDispatcher.getInstance().addEvent(new OpenRadioFragmentEventListener(), PriorityEnum.NORMAL);

        // Nexus - Shows
        EventListenerDispatcher.getInstance().addEvent(new OpenShowsFragmentEventListener(), PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new OpenShowPageFragmentEventListener(),
                PriorityEnum.NORMAL);

        // Nexus - Playlists
        EventListenerDispatcher.getInstance().addEvent(new OpenPlaylistsFragmentEventListener(),
                PriorityEnum.NORMAL);

        // Nexus - Explore
        EventListenerDispatcher.getInstance().addEvent(new OpenExploreFragmentEventListener(), PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new OpenExplorePageFragmentEventListener(),
                PriorityEnum.NORMAL);

        // Album list and artist page listeners, both at NORMAL priority.
        EventListenerDispatcher.getInstance().addEvent(new OpenAlbumListFragmentListener(), PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new OpenArtistPageFragmentEventListener(),  PriorityEnum.NORMAL);

        // Nexus - OpenEditorial
        EventListenerDispatcher.getInstance().addEvent(new OpenEditorialPlaylistsEventListener(),
                PriorityEnum.NORMAL);

        // Nexus - MinhasPlaylistPage
        EventListenerDispatcher.getInstance().addEvent(new OpenMinhasPlaylistsPageEventListener(),
                PriorityEnum.NORMAL);

        // Nexus - Welcome
        EventListenerDispatcher.getInstance().addEvent(new OpenWelcomeFragmentEventListener(),
                PriorityEnum.NORMAL);

        // Nexus - Search
        EventListenerDispatcher.getInstance().addEvent(new OpenSearchTabFragmentListener(),
                PriorityEnum.NORMAL);

        // Nexus - CreatePlaylists
        EventListenerDispatcher.getInstance()
                .addEvent(new OpenCreatePlaylistsEventListener(), PriorityEnum.NORMAL);

        // Nexus - AddMinhasPlaylists
        EventListenerDispatcher.getInstance()
                .addEvent(new OpenAddMinhasPlaylistsEventListener(), PriorityEnum.NORMAL);

        // Nexus - OpenVideoListFragmentListener
        EventListenerDispatcher.getInstance().addEvent(new OpenVideoListFragmentListener(),
                PriorityEnum.NORMAL);

        // Nexus - OpenWelcomeFragmentRootEventListener
        EventListenerDispatcher.getInstance().addEvent(new OpenWelcomeFragmentRootEventListener(),
                PriorityEnum.NORMAL);

        EventListenerDispatcher.getInstance().addEvent(new OpenUseTermsFragmentEventListener(),
                PriorityEnum.NORMAL);

        // The try, trial, extended-try and defaulting dialog listeners all use HIGH priority, as
        // do the two playlist validation listeners below.
        EventListenerDispatcher.getInstance().addEvent(new OpenTryDialogFragmentEventListener(),
                PriorityEnum.HIGH);

        EventListenerDispatcher.getInstance().addEvent(new OpenTrialDialogFragmentEventListener(),
                PriorityEnum.HIGH);

        EventListenerDispatcher.getInstance().addEvent(new OpenTryExtendedDialogFragmentEventListener(),
                PriorityEnum.HIGH);

        EventListenerDispatcher.getInstance().addEvent(new OpenDefaultingDialogFragmentEventListener(),
                PriorityEnum.HIGH);

        // CreatePlaylists validation
        EventListenerDispatcher.getInstance().addEvent(new OpenCreatePlaylistsValidationEventListener(),
                PriorityEnum.HIGH);

        // AddMinhasPlaylists validation
        EventListenerDispatcher.getInstance().addEvent(new OpenAddMinhasPlaylistsValidationEventListener(),
                PriorityEnum.HIGH);

        // Login recovery success
        EventListenerDispatcher.getInstance().addEvent(new OpenLoginRecoverySuccessFragmentEventListener(), PriorityEnum.NORMAL);

        // OpenArtistTopMusicFragmentListener
        EventListenerDispatcher.getInstance().addEvent(new OpenArtistTopMusicFragmentListener(), PriorityEnum.NORMAL);

        // Player playlist listeners for creating media, show and radio behaviours, clearing the
        // playlist, adding media and keeping only online items.
        EventListenerDispatcher.getInstance().addEvent(new PlaylistCreateMediaBehaviourEventListener(), PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new PlaylistCreateShowBehaviourEventListener(), PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new PlaylistCreateRadioBehaviourEventListener(), PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new PlaylistCleanPlaylistEventListener(), PriorityEnum.NORMAL);
        EventListenerDispatcher.getInstance().addEvent(new PlaylistAddMediasEventListener(), PriorityEnum.NORMAL);

        EventListenerDispatcher.getInstance().addEvent(new PlaylistKeepOnlyOnlineEventListener(), PriorityEnum.NORMAL);
    }

    /**
     * Builds a configuration for the given root URL with the VERY_SLOW connection type and hands
     * it to the RestClientManager singleton; both callers here hold the class lock, so reading the
     * URL and initializing the client happen together.
     */
    public static void setRestClientConfiguration(String restUrl) {
        RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(restUrl,
                RestConfigurationType.VERY_SLOW);

        RestClientManager.getInstance().init(configuration);
    }

    private void initImageLoader() {
        try {
            // The loader is a process-wide singleton; destroying an earlier initialization first
            // lets init apply this configuration instead of keeping the old one.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().destroy();
            }

            ImageLoaderConfiguration config = new ImageLoaderHelper().getConfig();

            ImageLoader.getInstance().init(config);

        } catch (Exception e) {
            // Image-loader failures are logged under this class's simple name and do not stop
            // onCreate.
            ErrorManager.logError(HarmonicApplication.class.getSimpleName(), "initImageLoader()", e);
        }
    }

    /**
     * Runs on the startup thread. Each setting is read from the UserTools configuration, and a
     * null result means no override, so the current value stays in place.
     */
    private void initConnectionProperties() {
        String url = UserTools.getConfiguration(AndroidAdapter.getContext(), "gvtmusic.rest.url");
        if (url != null) {
            // The lock pairs storing the URL with reconfiguring the client, so the
            // read-and-configure step in onCreate cannot fall between the two.
            synchronized (HarmonicApplication.class) {
                RestConnectionProperties.setRestRootUrl(url);
                HarmonicApplication.setRestClientConfiguration(RestConnectionProperties.getRestRootUrl());
            }
        }

        String downloadUrl = UserTools.getConfiguration(AndroidAdapter.getContext(), "gvtmusic.download.url");
        if (downloadUrl != null) {
            // Unlike the REST URL, this one is stored without taking the lock, and no client is
            // reconfigured from it.
            RestConnectionProperties.setDownloadRootUrl(downloadUrl);
        }
    }

}
