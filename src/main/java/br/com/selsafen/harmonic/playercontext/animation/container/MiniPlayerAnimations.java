/*
 * Builds the mini-player animators from the views exposed by a PlayerViewHelper and registers them
 * with a MiniPlayerAnimationManager. The constructor rejects null arguments and creates all eight
 * animators at once, so registerAllAnimations only hands over objects that already exist. Each
 * call to it passes the same instances again. The left and right animators go to their own side
 * lists. The other six, covering vertical movement, scaling, progress resizing, alpha and the
 * action bar, are all added as center-view animations.
 */
package br.com.selsafen.harmonic.playercontext.animation.container;

import android.app.Activity;

import br.com.selsafen.harmonic.playercontext.animation.manager.MiniPlayerAnimationManager;
import br.com.selsafen.harmonic.playercontext.animation.miniplayer.CustomAnimatorCenterAlpha;
import br.com.selsafen.harmonic.playercontext.animation.miniplayer.CustomAnimatorCenterProgressResize;
import br.com.selsafen.harmonic.playercontext.animation.miniplayer.CustomAnimatorCenterScale;
import br.com.selsafen.harmonic.playercontext.animation.miniplayer.CustomAnimatorCenterY;
import br.com.selsafen.harmonic.playercontext.animation.miniplayer.CustomAnimatorLeft;
import br.com.selsafen.harmonic.playercontext.animation.miniplayer.CustomAnimatorRight;
import br.com.selsafen.harmonic.playercontext.animation.miniplayer.IStandardAnimator;
import br.com.selsafen.harmonic.playercontext.animation.miniplayer.MiniPlayerActionbarAnimation;
import br.com.selsafen.harmonic.playercontext.animation.miniplayer.MiniPlayerAlphaAnimation;
import br.com.selsafen.harmonic.playercontext.helper.PlayerViewHelper;
import br.com.selsafen.harmonic.playercontext.view.SlidingLayoutPanelPlayer;
import br.com.selsafen.infra.util.Validator;

public class MiniPlayerAnimations {

	/**
	 * Each animator field is assigned only in initAnimations and never replaced, so repeated
	 * registrations pass identical objects.
	 */
	private IStandardAnimator 			animationLeft;
	private IStandardAnimator 			animationRight;
	private IStandardAnimator 			animationCenterY;
	private IStandardAnimator 			animationCenterScale;
	private IStandardAnimator 			animationActionbar;
	private IStandardAnimator 			animationCenterProgress;
	private IStandardAnimator 			animationCenterAlpha;
	private IStandardAnimator 			animationAlphaPanel;
	/**
	 * The activity is used only to build the action bar animation. The parent view is shared by
	 * the left and vertical center animators.
	 */
	private Activity 					activity;
	private SlidingLayoutPanelPlayer 	parentView;
	private PlayerViewHelper          	panelHelper;
	
	public MiniPlayerAnimations(Activity activity, SlidingLayoutPanelPlayer parentView, PlayerViewHelper panelHelper) {
		
		Validator.notNull(activity, "activity");
		Validator.notNull(parentView, "parentView");
		Validator.notNull(panelHelper, "panelHelper");
		
		this.activity 		= activity;
		this.parentView 	= parentView;
		this.panelHelper 	= panelHelper;
		
		this.initAnimations();
	}
	
	/**
	 * Several helper views feed more than one animator. The frame shape player drives both
	 * vertical movement and scaling. The view below it, plus the shuffle and repeat buttons, feed
	 * both the vertical and the alpha animators, so those views receive changes from each of them.
	 */
	private void initAnimations() {

		this.animationLeft 			= new CustomAnimatorLeft(this.panelHelper.getLeftView(), this.parentView);
		this.animationRight 		= new CustomAnimatorRight(this.panelHelper.getRightView(), this.panelHelper.getFrameLayoutDrag());
		this.animationCenterY 		= new CustomAnimatorCenterY(this.panelHelper.getFrameShapePlayer(), this.panelHelper.getRlBelowShapePlayer(), this.panelHelper.getBtShuffle(), this.panelHelper.getBtRepeat(), this.parentView);
		this.animationCenterScale 	= new CustomAnimatorCenterScale(this.panelHelper.getFrameShapePlayer());
		this.animationCenterProgress= new CustomAnimatorCenterProgressResize(this.panelHelper.getCircularProgress());
		this.animationCenterAlpha	= new CustomAnimatorCenterAlpha(this.panelHelper.getRlBelowShapePlayer(), this.panelHelper.getBtShuffle(), this.panelHelper.getBtRepeat());
		this.animationAlphaPanel	= new MiniPlayerAlphaAnimation(this.panelHelper.getImgShapePlayer(), this.panelHelper.getLinearBackgroundPanel());
		this.animationActionbar 	= new MiniPlayerActionbarAnimation(this.activity);
	}
	
	/**
	 * A null manager is ignored. Otherwise the left and right sides get one animator each, and
	 * center animations are added in this order: vertical, scale, progress, alpha, panel alpha,
	 * action bar.
	 */
	public void registerAllAnimations(MiniPlayerAnimationManager miniPlayerAnimationManager) {
		
		if (miniPlayerAnimationManager != null) {
			
			miniPlayerAnimationManager.addLeftViewAnimations(this.animationLeft);
			miniPlayerAnimationManager.addRightViewAnimations(this.animationRight);
			miniPlayerAnimationManager.addCenterViewAnimations(this.animationCenterY);
			miniPlayerAnimationManager.addCenterViewAnimations(this.animationCenterScale);
			miniPlayerAnimationManager.addCenterViewAnimations(this.animationCenterProgress);
			miniPlayerAnimationManager.addCenterViewAnimations(this.animationCenterAlpha);
			miniPlayerAnimationManager.addCenterViewAnimations(this.animationAlphaPanel);
			miniPlayerAnimationManager.addCenterViewAnimations(this.animationActionbar);
		}
	}
}
