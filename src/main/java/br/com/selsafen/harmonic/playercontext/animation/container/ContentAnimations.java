/*
 * Wraps an AnimationViewCenter built from the given PlayerViewHelper, hands its horizontal and
 * vertical animations to a ContentAnimationManager, and forwards reset to it. The wrapped object
 * is created during construction, so registerAnimations and reset work any time afterwards.
 */
package br.com.selsafen.harmonic.playercontext.animation.container;

import br.com.selsafen.harmonic.playercontext.animation.fullplayer.AnimationViewCenter;
import br.com.selsafen.harmonic.playercontext.animation.manager.ContentAnimationManager;
import br.com.selsafen.harmonic.playercontext.helper.PlayerViewHelper;
import br.com.selsafen.infra.util.Validator;

/**
 * Implements animation from view's content
 *
 */
public class ContentAnimations {
	
	private AnimationViewCenter viewHelper;
	
	private PlayerViewHelper		 				playerViewHelper;
	
	public ContentAnimations(PlayerViewHelper viewHelper) {
		
		Validator.notNull(viewHelper, "viewHelper");
		
		this.playerViewHelper = viewHelper;
		
		this.initAnimations();
	}
	
	private void initAnimations() {
    	
    	this.viewHelper = new AnimationViewCenter(this.playerViewHelper);
    }
	
	/**
	 * The X animation goes to the manager's X axis list and the Y animation to its Y axis list; a
	 * null manager throws a NullPointerException.
	 */
	public void registerAnimations(ContentAnimationManager contentAnimationManager) {
		
		contentAnimationManager.addXAxisAnimation(viewHelper.getAnimationX());
		
		contentAnimationManager.addYAxisAnimation(viewHelper.getAnimationY());
	}
	
	public void reset() {
		if (viewHelper!=null){
			viewHelper.reset();
		}
	}
}
