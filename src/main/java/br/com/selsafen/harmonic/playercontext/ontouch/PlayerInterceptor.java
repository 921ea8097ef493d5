package br.com.selsafen.harmonic.playercontext.ontouch;

import android.view.MotionEvent;
import android.view.View;

import br.com.selsafen.harmonic.playercontext.animation.manager.MiniPlayerAnimationManager;
import br.com.selsafen.harmonic.playercontext.enums.AxisLimit;
import br.com.selsafen.harmonic.playercontext.enums.AxisMovement;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.harmonic.playercontext.interfaces.ISwipeMovement;
import br.com.selsafen.harmonic.playercontext.view.FrameLayoutDrag;
import br.com.selsafen.harmonic.playercontext.view.SlidingLayoutPanelPlayer;
import br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout;
import br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout.PanelSlideListener;
import br.com.selsafen.infra.util.Validator;

import java.util.HashMap;

/**
 * Intercepta os eventos do Swipe e implementa o listener ISwipe, dessa forma ele verifica qual o tipo de evento
 * detectado e informa ao {@link SlidingLayoutPanelPlayer} ou ao {@link FrameLayoutDrag} para sofrer o efeito correto
 * ou transferir o evento detectado para o outro view.
 * 
 */
public class PlayerInterceptor implements PanelSlideListener, ISwipeMovement {
    /**
     * listeners que disparam os eventos de animacao durante o slide do painel.
     */
    private HashMap<String, PanelSlideListener> slidingListeners = new HashMap<String, SlidingUpPanelLayout.PanelSlideListener>();

    /**
     * listener que dispara os eventos de pos carregamento do slide.
     */
    private HashMap<String, PanelSlideListener> expandListeners = new HashMap<String, SlidingUpPanelLayout.PanelSlideListener>();

    /**
     * listener que dispara os eventos de pos colapso do slide.
     */
    private HashMap<String, PanelSlideListener> collapseListeners = new HashMap<String, SlidingUpPanelLayout.PanelSlideListener>();

    private FrameLayoutDrag playerView;

    private SlidingLayoutPanelPlayer slidingPanel;

    private MiniPlayerAnimationManager miniPlayerAnimationManager;

    private PlayerFragment fragment;

    /**
     * Selects which callback doFireListener calls on each registered listener.
     */
    enum PanelListenerEnum {
	SLIDE, EXPAND, COLLAPSE;
    }

    /**
     * All four collaborators are required. The constructor then registers this object as the
     * mini-player panel's slide listener, so panel events reach the listener maps only through it.
     */
    public PlayerInterceptor(PlayerFragment fragment, FrameLayoutDrag fullPlayer,
	    SlidingLayoutPanelPlayer miniPlayer, MiniPlayerAnimationManager miniPlayerAnimationManager) {

	Validator.notNull(fragment, "fragment");
	Validator.notNull(fullPlayer, "fullPlayer");
	Validator.notNull(miniPlayer, "miniPlayer");
	Validator.notNull(miniPlayerAnimationManager, "miniPlayerAnimationManager");
	this.fragment = fragment;
	this.playerView = fullPlayer;
	this.slidingPanel = miniPlayer;
	this.miniPlayerAnimationManager = miniPlayerAnimationManager;
	init();
    }

    private void init() {
	slidingPanel.setPanelSlideListener(this);
    }

    /**
     * Null or empty maps and null entries are skipped. HashMap iteration order is unspecified, so
     * listeners cannot rely on being called in a given order.
     */
    private void firePanelSlideListener(HashMap<String, PanelSlideListener> map, PanelListenerEnum action,
	    float slideOffSet) {

	if (map != null && !map.isEmpty()) {
	    for (PanelSlideListener l : map.values()) {
		if (l != null) {
		    doFireListener(l, action, slideOffSet);
		}
	    }
	}
    }

    /**
     * Listeners always receive null as the panel view. The offset is only passed on for SLIDE.
     */
    private void doFireListener(PanelSlideListener l, PanelListenerEnum action, float slideOffSet) {
	switch (action) {
	    case SLIDE:
		l.onPanelSlide(null, slideOffSet);
		break;
	    case EXPAND:
		l.onPanelExpanded(null);
		break;
	    case COLLAPSE:
		l.onPanelCollapsed(null);
		break;
	}
    }

    /**
     * adiciona animacao/listener
     * 
     * @param animation
     */
    public void addSlidingLayoutAnimationListener(PanelSlideListener animation) {
	if (animation != null) {
	    // Listeners are keyed by toString(). Adding the same instance twice keeps one entry, and a
	    // listener whose toString() equals an existing key replaces that entry.
	    slidingListeners.put(animation.toString(), animation);
	}
    }

    /**
     * adiciona listener que deve ser chamado no evento {@link #onPanelExpanded(View)}
     * 
     * @param listener
     */
    public void addExpandPanelAnimationListener(PanelSlideListener listener) {
	if (listener != null) {
	    expandListeners.put(listener.toString(), listener);
	}
    }

    /**
     * adiciona listener que deve ser chamado no evento {@link #onPanelCollapsed(View)}
     * 
     * @param listener
     */
    public void addCollapsePanelAnimationListener(PanelSlideListener listener) {
	if (listener != null) {
	    collapseListeners.put(listener.toString(), listener);
	}
    }

    /**
     * remove listener que deve ser chamado no evento {@link #onPanelCollapsed(View)}
     * 
     * @param listener
     */
    public void removeCollapsePanelAnimationListener(PanelSlideListener listener) {
	if (listener != null) {
	    // Removal also goes by toString(), so it removes whatever listener is stored under that
	    // key.
	    collapseListeners.remove(listener.toString());
	}
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
	// The animation manager receives each offset before the registered slide listeners do.
	miniPlayerAnimationManager.fireAllSlidingAnimations(slideOffset);
	firePanelSlideListener(slidingListeners, PanelListenerEnum.SLIDE, slideOffset);
	// trava o drag do full-player enquanto esta em transicao
	// de minimizado para full
	lockPlayer();
    }

    @Override
    public void onPanelCollapsed(View panel) {
	// When collapsed, the panel stays free and full-player drag stays off before the collapse
	// listeners run.
	lockPlayer();
	firePanelSlideListener(collapseListeners, PanelListenerEnum.COLLAPSE, 0f);
    }

    @Override
    public void onPanelExpanded(View panel) {
	// When expanded, the panel is locked and the full player takes over drag before the expand
	// listeners run. Relative positions are defined last.
	lockPanel();
	firePanelSlideListener(expandListeners, PanelListenerEnum.EXPAND, 0f);
	playerView.defineRelativePositions();
    }

    /**
     * Anchoring, clicks and every swipe except top-to-bottom need no handling here.
     */
    @Override
    public void onPanelAnchored(View panel) {
    }

    @Override
    public void onBottomTotop(float deltaY) {
    }

    @Override
    public void onLeftToRight(float deltaX) {
    }

    @Override
    public void onRightToLeft(float deltaX) {
    }

    /**
     * Acts only while full-player drag is enabled, and decides which view keeps the gesture.
     */
    @Override
    public void onTopToBottom(float deltaY) {
	// fluxo para reduzir o player
	if (playerView.isDragEnabled()) {
	    boolean lock = false;
	    boolean isMovement = false;
	    boolean isLimit = false;
	    // A null axis movement or TOP_TO_CENTER leaves isMovement false, so the full player keeps
	    // the drag.
	    if (playerView.getAxisMovement() != null) {
		if (playerView.getAxisMovement().equals(AxisMovement.CENTER_TO_BOTTOM)) {
		    // Already moving from the center downward: control goes to the panel without checking
		    // the limit.
		    toggleLock(true);
		    return;
		} else if (playerView.getAxisMovement().equals(AxisMovement.TOP_TO_CENTER)) {
		    isMovement = false;
		} else {
		    isMovement = true;
		}
	    }
	    // verifica se o limite eh no "centro"
	    if (playerView.getAxisLimit() != null) {
		isLimit = playerView.getAxisLimit().equals(AxisLimit.CENTRALIZED);
	    }
	    // somente trava o playerView se o movimento vertical esta de cima para baixo
	    // E o limite do movimento eh no centro
	    if (isMovement && isLimit) {
		lock = true;
	    }
	    toggleLock(lock);
	}
    }

    @Override
    public void performClick(View v, MotionEvent event) {
    }

    /**
     * true hands the gesture to the sliding panel through lockPlayer. false keeps it on the full
     * player through lockPanel.
     */
    private void toggleLock(boolean lockPlayer) {
	if (lockPlayer) {
	    lockPlayer();
	} else {
	    lockPanel();
	}
    }

    /**
     * Locks the sliding panel and gives drag to the full player, registering its animations and
     * enabling the previous/next buttons.
     */
    private void lockPanel() {
	slidingPanel.setLocked(true);
	playerView.setDragEnabled(true);
	fragment.registerAnimationsFullPlayer();
	fragment.enablePreviousNextButtons();
    }

    /**
     * Inverse of lockPanel: frees the sliding panel, disables full-player drag, recenters the
     * player and unregisters its animations. The previous/next buttons are left as they are.
     */
    private void lockPlayer() {
	slidingPanel.setLocked(false);
	playerView.setDragEnabled(false);
	playerView.smoothSlideToCenter();
	fragment.unRegisterAnimationsFullPlayer();
    }

}
