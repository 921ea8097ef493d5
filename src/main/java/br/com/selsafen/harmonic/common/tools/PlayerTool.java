package br.com.selsafen.harmonic.common.tools;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.playercontext.fragment.PlayerFragment;
import br.com.selsafen.harmonic.playercontext.view.SlidingLayoutPanelPlayer;
import br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.util.Validator;

/**
 * The Class PlayerTool.
 * 
 */
public class PlayerTool implements SlidingUpPanelLayout.PanelSlideListener {

	/** The instance. */
	private static PlayerTool instance;

	/** The activity. */
	private FragmentActivity activity;
	
	/** The main content fragment. */
	private BaseFragment mainContentFragment;

	/** The player fragment. */
	private PlayerFragment playerFragment;

	/**
	 * Instantiates a new player tool.
	 * 
	 * @param activity
	 *            the activity
	 */
	private PlayerTool(FragmentActivity activity) {
		Validator.notNull(activity, "activity");
		this.activity = activity;
	}
	
	/**
	 * Gets the single instance of PlayerTool, creating it if needed.
	 *
	 * @param activity the activity
	 * @return single instance of PlayerTool
	 */
	public static PlayerTool getInstance(FragmentActivity activity) {
		// The activity is used only on first creation; later calls return the existing instance
		// bound to the first activity. A null activity with no instance gives null.
		if (instance == null) {
			if (activity == null) {
				return null;
			}
			
			instance = new PlayerTool(activity);
		}
		return instance;
	}

	/**
	 * Gets the single instance of PlayerTool.
	 * 
	 * @return single instance of PlayerTool
	 */
	public static PlayerTool getInstance() {
		// Returns null until getInstance(activity) has created the instance, and again after
		// dispose.
		return instance;
	}

	/**
	 * Checks if is initialized.
	 * 
	 * @return true, if is initialized
	 */
	public static boolean isInitialized() {
		return (instance != null);
	}

	/**
	 * Dispose.
	 */
	public static void dispose() {
		if (instance != null) {
			// References are dropped so the activity and fragments can be released; no fragment is
			// removed here.
			instance.playerFragment = null;
			instance.mainContentFragment = null;
			instance.activity = null;
			instance = null;
		}
	}

	/**
	 * Adds the mini player.
	 */
	public void addMiniPlayer() {
		// Nothing is shown without credentials or while the activity is finishing.
		if (UserTools.hasCredentials(activity) && !activity.isFinishing()) {
			
			// The fragment is kept and reused across calls, including after removePlayer.
			if (this.playerFragment == null) {
				this.playerFragment = new PlayerFragment();
			}
			
			// It is replaced only when not yet added or not visible, so a shown player is never
			// re-added.
			if (!this.playerFragment.isAdded() || !this.playerFragment.isVisible()) {
				try {
					FragmentTransaction transaction = this.activity
							.getSupportFragmentManager()
							.beginTransaction();
					transaction.setCustomAnimations(android.R.anim.fade_in,
							android.R.anim.fade_out, android.R.anim.fade_in,
							android.R.anim.fade_out);
					// The fragment's uuid is the tag, so it can be found again by tag.
					transaction.replace( R.id.fragment_panel_container,
							this.playerFragment, this.playerFragment.getUuid());
					transaction.commit();
					fitScreensAbovePanel(true);
					
					// Touch forwarding is wired again after every replace, provided a body
					// fragment is set.
					refreshFragmentMiniPlayerListener();
				} catch (Exception e) {
					Log.e(PlayerTool.class.getSimpleName(), "addMiniPlayer", e);
				}
				
				if (this.mainContentFragment != null) {
					// The content is restored to full opacity even if the transaction failed,
					// undoing any dimming from onPanelSlide.
					this.mainContentFragment.getRootLayout().setAlpha(1);
				}
			}
		}
	}

	/**
	 * Refresh fragment mini player listener.
	 */
	private void refreshFragmentMiniPlayerListener() {
		// Called from both addMiniPlayer and setBodyFragment, so forwarding is wired whichever of
		// the two happens last.
		if (this.playerFragment != null && 
				this.mainContentFragment != null) {
			this.playerFragment.setViewToDispatchOnTouch(this.mainContentFragment.getRootLayout());
		}
	}
	
	/**
	 * Sets the body fragment.
	 *
	 * @param pageFragment the new body fragment
	 */
	public void setBodyFragment(BaseFragment pageFragment) {
		this.mainContentFragment = pageFragment;
		refreshFragmentMiniPlayerListener();
	}
	
/**
	 * On back pressed.
	 * 
	 * @return true, if successful
	 */
	public boolean onBackPressed() {
		boolean returnValue = false;
		// Back is consumed only while the player is visible and expanded; returning true tells the
		// caller not to handle it.
		if (this.playerFragment != null && this.playerFragment.isVisible() &&
				this.playerFragment.isExpanded()) {
			this.playerFragment.onBackPressed();
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Checks if is player full expanded.
	 * 
	 * @return true, if is player full expanded
	 */
	public boolean isPlayerFullExpanded() {
		boolean returnValue = false;
		if (this.playerFragment != null && this.playerFragment.isVisible() &&
				this.playerFragment.isExpanded()) {
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * On key down.
	 * 
	 * @return true, if successful
	 */
	public boolean onKeyDown() {
		// Same test as isPlayerFullExpanded; unlike onBackPressed it takes no action.
		boolean returnValue = false;
		if (this.playerFragment != null && this.playerFragment.isVisible() &&
				this.playerFragment.isExpanded()) {
			returnValue = true;
		}
		return returnValue;
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout.PanelSlideListener#onPanelSlide(android.view.View, float)
	 */
	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		if (this.mainContentFragment != null && 
				this.mainContentFragment.getRootLayout() != null) {
			// The offset is used directly as alpha, so an offset of 0.25 leaves the content at 25%
			// opacity.
			this.mainContentFragment.getRootLayout().setAlpha(slideOffset);
		}
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout.PanelSlideListener#onPanelCollapsed(android.view.View)
	 */
	@Override
	public void onPanelCollapsed(View panel) {
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout.PanelSlideListener#onPanelExpanded(android.view.View)
	 */
	@Override
	public void onPanelExpanded(View panel) {
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.harmonic.playercontext.view.SlidingUpPanelLayout.PanelSlideListener#onPanelAnchored(android.view.View)
	 */
	@Override
	public void onPanelAnchored(View panel) {
	}

	/**
	 * Removes the player.
	 */
	public void removePlayer() {
		FragmentTransaction transaction = this.activity
				.getSupportFragmentManager().beginTransaction();
		// With no fragment an empty transaction is still committed. Observers are unregistered
		// before removal so the fragment stops receiving updates.
		if (this.playerFragment != null) {
			this.playerFragment.unregisterObservers();
			transaction.remove(this.playerFragment);
		}
		transaction.commit();
		fitScreensAbovePanel(false);
	}

	/**
	 * Ends the screens' container at the top of the collapsed panel while the player is shown, so
	 * no screen's bottom lies under the mini player; without the player it reaches the bottom.
	 */
	private void fitScreensAbovePanel(boolean panelShown) {
		final View screens = this.activity.findViewById(R.id.fragmentContainer);
		final int margin = panelShown ? (int) (SlidingLayoutPanelPlayer.panelHeight
				* this.activity.getResources().getDisplayMetrics().density + 0.5f) : 0;
		// Posted to the screens' thread: the player is removed from a worker thread on logout.
		screens.post(new Runnable() {
			@Override
			public void run() {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) screens.getLayoutParams();
				params.bottomMargin = margin;
				screens.setLayoutParams(params);
			}
		});
	}

	/**
	 * Sets the ignore sliding panel touch.
	 * 
	 * @param ignore
	 *            the new ignore sliding panel touch
	 */
	public void setIgnoreSlidingPanelTouch(boolean ignore) {
		// Ignored while the player is hidden or has no mini player.
		if (this.playerFragment != null && this.playerFragment.getMiniPlayer() != null
				&& this.playerFragment.isVisible()) {
			this.playerFragment.getMiniPlayer().setIgnoreSlidingPanelTouch(ignore);
		}
	}

	/**
	 * Lock panel player animation.
	 */
	public void lockPanelPlayerAnimation() {
		if (this.playerFragment != null) {
			this.playerFragment.lockPanelPlayerAnimation();
		}
	}

	/**
	 * Clean media info.
	 */
	public void cleanMediaInfo() {
		if (this.playerFragment != null) {
			this.playerFragment.cleanMediaInfo();
		}
	}

	/**
	 * Resolve play pause progress visibility.
	 * 
	 * @param playerStatus
	 *            the player status
	 */
	public void resolvePlayPauseProgressVisibility(PlayerStatusEnum playerStatus) {
		if (this.playerFragment != null) {
			this.playerFragment.getViewHelper().resolvePlayPauseProgressVisibility(playerStatus);
		}
	}
}
