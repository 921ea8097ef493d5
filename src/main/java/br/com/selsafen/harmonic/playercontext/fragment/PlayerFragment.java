/*
 * Fragment that hosts the player: a sliding panel wrapping a draggable frame, with mini-player and
 * full-player animations tied to the panel's slide. It observes the playlist, player and
 * offline-download singletons, and each change it hears is run on the handler through a
 * MatchProcessor over the processor list built in onCreate. Collapsing is a chain:
 * collapseAnimation(listener) slides the drag frame to center, the touch-state listener collapses
 * the panel when that slide ends, and panelListener clears and saves the playlist once the panel
 * reports collapsed. onCreate must run before initializeView, and onCreateView before anything
 * that touches panelPlayer, frameLayoutDrag or playerInterceptor.
 */
package br.com.selsafen.harmonic.playercontext.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.common.tools.BackgroundTool;
import br.com.selsafen.harmonic.common.tools.PlayerTool;
import br.com.selsafen.harmonic.common.util.ServiceUtil;
import br.com.selsafen.harmonic.common.util.ViewUtil;
import br.com.selsafen.harmonic.context.notification.NotificationWidgetCenter;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.playlist.local.LocalPlaylistManager;
import br.com.selsafen.harmonic.playercontext.animation.container.ContentAnimations;
import br.com.selsafen.harmonic.playercontext.animation.container.MiniPlayerAnimations;
import br.com.selsafen.harmonic.playercontext.animation.manager.ContentAnimationManager;
import br.com.selsafen.harmonic.playercontext.animation.manager.MiniPlayerAnimationManager;
import br.com.selsafen.harmonic.playercontext.helper.PlayerViewHelper;
import br.com.selsafen.harmonic.playercontext.interfaces.ITouchHandlerState;
import br.com.selsafen.harmonic.playercontext.manager.PlayerProcessorManager;
import br.com.selsafen.harmonic.playercontext.model.PlayerModel;
import br.com.selsafen.harmonic.playercontext.ontouch.PlayerInterceptor;
import br.com.selsafen.harmonic.playercontext.view.FrameLayoutDrag;
import br.com.selsafen.harmonic.playercontext.view.SlidingLayoutPanelPlayer;
import br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

import java.util.List;
import java.util.Observable;

@FragmentModel(path = "br.com.selsafen.harmonic.playercontext.model.PlayerModel")
public class PlayerFragment extends BaseFragmentErrorSupport {


    /**
     * Root view returned by onCreateView and null before it; several methods check for null, while
     * collapseAnimation and onDestroy assume it exists.
     */
    private SlidingLayoutPanelPlayer panelPlayer;

    private FrameLayoutDrag frameLayoutDrag;
    private ContentAnimationManager fullPlayerAnimationManager;

    /**
     * Handed to createPanelPlayer in onCreateView; if it is set only later,
     * setViewToDispatchOnTouch forwards it to the existing panel.
     */
    private View viewToDispatchOnTouch;


    private MatchProcessor matchProcessor;
    /**
     * Built once in onCreate and shared by every MatchProcessor that initializeView and update
     * create.
     */
    private List<IMatchProcessor> processorUpdateList;
    private PlayerInterceptor playerInterceptor;
    /**
     * Added only in collapseAnimation(listener); when the drag animation ends it collapses the
     * panel and removes itself, so it acts once per registration.
     */
    private ITouchHandlerState iTouchHandlerStateListener = new ITouchHandlerState() {
        @Override
        public void idle() {

        }

        @Override
        public void animationEnd() {
            collapseAnimation();
            frameLayoutDrag.removeTouchHandlerStateListener(this);

        }

        @Override
        public void active() {

        }
    };

    /**
     * Passed as the collapse listener by clearPlaylistAndCollapsePlayer, which also calls
     * onPanelCollapsed directly when the panel is already collapsed.
     */
    private SlidingUpPanelLayout.PanelSlideListener panelListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {

        }

        @Override
        public void onPanelExpanded(View panel) {
        }

        @Override
        public void onPanelCollapsed(View panel) {


            // Unregisters itself before the cleanup so a later collapse does not clear the
            // playlist again.
            removeCollapsePanelAnimationListener(this);
            PlaylistManager.getInstance().clearPlaylist();
            PlayerTool.getInstance(getActivity()).lockPanelPlayerAnimation();

            PlayerTool.getInstance(getActivity()).cleanMediaInfo();

            // Guarded so getInstance is reached only once the notification center exists.
            if (NotificationWidgetCenter.isInitialized()) {
                NotificationWidgetCenter.getInstance().dismissNotification(AndroidAdapter.getContext());
            }

            removeCollapsePanelAnimationListener(panelListener);

            LocalPlaylistManager.getInstance().savePlaylist();


        }

        @Override
        public void onPanelAnchored(View panel) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A fresh helper is made on each view creation, replacing any helper that getViewHelper
        // built lazily before this point.
        viewHelper = new PlayerViewHelper(this,R.layout.frame_layout_drag2);

        // viewToDispatchOnTouch is still null here unless setViewToDispatchOnTouch ran first.
        panelPlayer = getViewHelper().createPanelPlayer(viewToDispatchOnTouch);
        frameLayoutDrag = getViewHelper().getFrameLayoutDrag();
        fullPlayerAnimationManager = new ContentAnimationManager(frameLayoutDrag);

        rootLayout = panelPlayer;

        return rootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate so the list exists before the first pass that initializeView posts.
        processorUpdateList = PlayerProcessorManager.getObserverProcessors(this);
    }

    @Override
    public void initializeView() {
        // Each of these registrations routes notifications into update; unregisterObservers
        // removes them along with the progress observer.
        PlaylistManager.getInstance().registerObserver(this);
        PlayerManager.getInstance().registerPlayerObserver(this);
        OfflinePeterGriffin.getInstance().registerObserver(this);

        registerProgressObserver();
        // Must run before initInterceptor, which takes the mini-player manager instance this call
        // creates.
        registerAnimationsMiniPlayer();
        initInterceptor();
        // The first pass is posted to the handler and runs with no data, after initializeView has
        // returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                matchProcessor = new MatchProcessor(null, processorUpdateList);
                matchProcessor.processAll();
            }
        });
    }


    // Retries every second until the player service is running.
    private void registerProgressObserver() {

        // Each failed check schedules exactly one new attempt 1000 ms later, so a single call
        // keeps at most one attempt pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ServiceUtil.isPlayerServiceRunning()) {
                    PlayerManager.getInstance().registerProgressObserver(PlayerFragment.this);
                } else {
                    registerProgressObserver();
                }
            }
        }, 1000);

    }


    @Override
    public void reloadView() {


    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Half a second after pausing, the frame is slid back to center and the panel is
        // collapsed, so the player returns to its resting state.
        frameLayoutDrag.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameLayoutDrag.smoothSlideToCenter();
                collapseAnimation();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the touch dispatch target so the panel no longer forwards touches to the outside
        // view.
        panelPlayer.setViewOnTouchListenerDispatch(null);
        unregisterObservers();

    }

    /**
     * The playlist, player and offline download observers are removed here.
     */
    public void unregisterObservers() {
        PlaylistManager.getInstance().unregisterObserver(this);
        PlayerManager.getInstance().unregisterPlayerObserver(this);
        PlayerManager.getInstance().unregisterProgressObserver(this);
        OfflinePeterGriffin.getInstance().unregisterObserver(this);
    }

    private void initInterceptor() {

        // The interceptor links the fragment, drag frame, panel and mini-player animations;
        // setExpandListener and the collapse methods depend on it existing.
        playerInterceptor = new PlayerInterceptor(PlayerFragment.this, frameLayoutDrag, panelPlayer, MiniPlayerAnimationManager.getInstance());
        playerInterceptor.addSlidingLayoutAnimationListener(PlayerTool.getInstance(this.getActivity()));

        // Only after 250 ms does the interceptor become the swipe listener, with drag disabled;
        // swipes before that are not routed to it.
        frameLayoutDrag.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameLayoutDrag.setSwipeMovementListener(playerInterceptor);
                frameLayoutDrag.setDragEnabled(false);
                frameLayoutDrag.requestLayout();

            }
        }, 250);
    }

    /**
     * Created once, on the first registerAnimationsFullPlayer call, then reused; collapseAnimation
     * resets it only if it exists.
     */
    private ContentAnimations fullPlayerAnimations;
    public void registerAnimationsFullPlayer() {

        // Posted to the frame, so registration waits until the frame's queued work has run.
        frameLayoutDrag.post(new Runnable() {
            @Override
            public void run() {
                if (fullPlayerAnimations == null) {
                    fullPlayerAnimations = new ContentAnimations((PlayerViewHelper)viewHelper);
                }
                fullPlayerAnimations.registerAnimations(fullPlayerAnimationManager);
            }
        });
    }

    public void unRegisterAnimationsFullPlayer() {
        fullPlayerAnimationManager.cleanAllAnimation();
    }

    public void enablePreviousNextButtons() {
        // Either button may be missing from the layout, so each is checked on its own.
        if (getViewHelper().getBtNext() != null) {
            getViewHelper().getBtNext().setClickable(true);
        }
        if (getViewHelper().getBtPrevious() != null) {
            getViewHelper().getBtPrevious().setClickable(true);
        }
    }


    private void registerAnimationsMiniPlayer() {

        // Replaces the shared manager before registering, so each view setup starts with a new set
        // of mini-player animations.
        MiniPlayerAnimationManager.newInstance();


        MiniPlayerAnimations miniPlayerAnimations = new MiniPlayerAnimations(getActivity(), panelPlayer, ((PlayerViewHelper) viewHelper));
        miniPlayerAnimations.registerAllAnimations(MiniPlayerAnimationManager.getInstance());

        // The panel starts collapsed and no slide has placed the views yet: they start as a
        // collapse leaves them. Posted on the shape, after the animators' own first layout reads.
        getViewHelper().getFrameShapePlayer().post(new Runnable() {
            @Override
            public void run() {
                MiniPlayerAnimationManager.getInstance().fireAllSlidingAnimations(1f);
            }
        });
    }

    public void lockPanelPlayerAnimation() {
        // Before onCreateView there is no panel yet (a cleared playlist at start can get here
        // first); the first pass that initializeView posts locks it then.
        if (panelPlayer == null) {
            return;
        }
        // Locks when the playlist is empty: size 0 gives a locked panel, size 3 an unlocked one;
        // drag on the frame is disabled in both cases.
        boolean isLockPanel = PlaylistManager.getInstance().size() <= 0;

        panelPlayer.setLocked(isLockPanel);
        getViewHelper().getFrameLayoutDrag().setDragEnabled(false);
    }

    public SlidingLayoutPanelPlayer getSlidingPanel() {
        return panelPlayer;
    }

    public void setViewToDispatchOnTouch(View viewToDispatchOnTouch) {
        this.viewToDispatchOnTouch = viewToDispatchOnTouch;
        // Works before or after onCreateView: before it, the value is picked up when the panel is
        // created.
        if (panelPlayer != null) {
            panelPlayer.setViewOnTouchListenerDispatch(this.viewToDispatchOnTouch);
        }
    }


    public void setExpandListener(SlidingUpPanelLayout.PanelSlideListener  panelSlideListener) {

        // playerInterceptor is only created in initializeView, so this must be called after it.
        playerInterceptor.addExpandPanelAnimationListener(panelSlideListener);
    }


    @Override
    public void update(final Observable observable, final Object data) {
        super.update(observable, data);

        // The data is captured and processed on the handler; each notification gets a new
        // MatchProcessor that calls process rather than processAll.
        handler.post(new Runnable() {
            @Override
            public void run() {
                matchProcessor = new MatchProcessor(data, processorUpdateList);
                matchProcessor.process();
            }
        });

    }

    @Override
    public View getRootLayout() {
        return null;
    }

    @Override
    public PlayerViewHelper getViewHelper() {
        // Lazy creation lets helper getters work before onCreateView runs.
        if (viewHelper == null) {
            viewHelper = new PlayerViewHelper(this,R.layout.frame_layout_drag2);
        }
        return (PlayerViewHelper) viewHelper;
    }


    public PlayerModel getModel() {
        return (PlayerModel) getFragmentModel();
    }


    public SlidingLayoutPanelPlayer getMiniPlayer() {
        return panelPlayer;
    }


    public void onBackPressed() {

        // A false result from smoothSlideToCenter leads to a collapse; a true result leaves the
        // panel expanded, so a later back press collapses it.
        if (!frameLayoutDrag.smoothSlideToCenter()) {
            collapseAnimation();
        }
    }

    public void collapseAnimation() {

        // The lock is cleared before collapsePane and recomputed right after by
        // lockPanelPlayerAnimation, which locks again if the playlist is empty.
        if (panelPlayer.isExpanded()) {

            panelPlayer.setLocked(false);
            panelPlayer.collapsePane();
            lockPanelPlayerAnimation();
            if (fullPlayerAnimations != null) {
                fullPlayerAnimations.reset();
            }
        }


    }

    public void collapseAnimation(SlidingUpPanelLayout.PanelSlideListener collapsePlayerListener) {

        // The frame slides to center either way; only an expanded panel gets the collapse listener
        // and the touch-state listener, whose animationEnd then collapses it.
        frameLayoutDrag.smoothSlideToCenter();
        if (panelPlayer.isExpanded()) {
            playerInterceptor.addCollapsePanelAnimationListener(collapsePlayerListener);

            frameLayoutDrag.addTouchHandlerStateListener(iTouchHandlerStateListener);
            frameLayoutDrag.smoothSlideToCenter();

        }
    }

    public void removeCollapsePanelAnimationListener(SlidingUpPanelLayout.PanelSlideListener collapsePlayerListener) {
        playerInterceptor.removeCollapsePanelAnimationListener(collapsePlayerListener);
    }

    public void expandAnimation() {
        // Safe to call before onCreateView; it does nothing while the panel is null or already
        // expanded.
        if (panelPlayer != null && !panelPlayer.isExpanded()) {
            panelPlayer.expandPane();
        }
    }

    public boolean isExpanded() {

        return ((panelPlayer != null) && panelPlayer.isExpanded());
    }



    public boolean smoothSlideToCenter() {
        return frameLayoutDrag.smoothSlideToCenter();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContainerManager.getInstance().removeFragmentTag(getUuid());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The lock is recomputed on each resume, since the playlist may have changed while paused.
        lockPanelPlayerAnimation();
        LocalPlaylistManager.getInstance().loadPlaylist();

    }

    public void cleanMediaInfo() {
        getViewHelper().getCenterContentViewHelper().cleanMediaInfo();
    }

    public void enableDisableShuffleRepeatButtons(boolean isEnable) {
        if (getViewHelper().getBtShuffle() != null) {
            ViewUtil.enableDisableView(getViewHelper().getBtShuffle(), isEnable);
        }
        if (getViewHelper().getBtRepeat() != null) {
            ViewUtil.enableDisableView(getViewHelper().getBtRepeat(), isEnable);
        }
    }

    /**
     * The playlist is cleared when the collapse finishes, in panelListener, or at once when the
     * panel is already collapsed. The background is reset right away.
     */
    public void clearPlaylistAndCollapsePlayer() {
        // Read before collapseAnimation, which registers panelListener only on an expanded panel;
        // when it is already collapsed, no callback would arrive, so the cleanup is called
        // directly.
        boolean alreadyCollapsed = !isExpanded();
        collapseAnimation(panelListener);
        if (alreadyCollapsed) {
            panelListener.onPanelCollapsed(panelPlayer);
        }
        BackgroundTool.getInstance().setDefaultBackground();
    }
}
