package br.com.selsafen.harmonic.playercontext.animation.container;

import android.view.View;

import br.com.selsafen.harmonic.playercontext.event.AxisMovementEvent;
import br.com.selsafen.harmonic.playercontext.interfaces.IAssociatedAnimation;
import br.com.selsafen.infra.util.Validator;

/**
 * Implements behaviour of views that are involved in axis animations, like left, right, top
 * and bottom views, as well as the center view.
 *
 */
public class AxisAnimations {

	/** Center view of the player panel */
	private View 					centerView;
	
	/** Left view of the player panel */
	private View 					leftView;
	
	/** Right view of the player panel */
	private View 					rightView;
	
	/** Top view of the player panel */
	private View 					topView;
	
	/** Bottom view of the player panel */
	private View 					bottomView;
	
	/** Animation of left view */
	private IAssociatedAnimation 	leftViewAnimationListener;
	
	/** Animation of right view */
	private IAssociatedAnimation 	rightViewAnimationListener;
	
	/** Animation of top view */
	private IAssociatedAnimation 	topViewAnimationListener;
	
	/** Animation of bottom view */
	private IAssociatedAnimation 	bottomViewAnimationListener;
	
	/** Marks if the margin values have already been initialized */
	private boolean 				marginsInitalized 	= false;
	
	/** 
	 * X position of the center view's left edge. Computed once and used in each
	 * <b>animate</b> call to translate the left view.
	 */
	private int 					initMarginLeft;
	
	/** 
	 * X position of the center view's right edge. Computed once and used in each
	 * <b>animate</b> call to translate the right view.
	 */
	private int 					initMarginRight;
	
	/** 
	 * Y position of the center view's top edge. Computed once and used in each
	 * <b>animate</b> call to translate the top view.
	 */
	private int 					initMarginTop;
	
	/** 
	 * Y position of the center view's bottom edge. Computed once and used in each
	 * <b>animate</b> call to translate the bottom view.
	 */
	private int 					initMarginBottom;

	/**
	 * Constructor that defines all needed references to correspondant views.
	 * @param centerView Center view of the player panel
	 * @param leftView Left view of the player panel
	 * @param rightView Right view of the player panel
	 * @param topView Top view of the player panel
	 * @param bottomView Bottom view of the player panel
	 */
	public AxisAnimations(View centerView, View leftView, View rightView, View topView, View bottomView) {
		Validator.notNull(centerView, 	"centerView");
		Validator.notNull(leftView, 	"leftView");
		Validator.notNull(rightView, 	"rightView");
		Validator.notNull(topView, 		"topView");
		Validator.notNull(bottomView, 	"bottomView");

		this.centerView = centerView;
		this.leftView 	= leftView;
		this.rightView 	= rightView;
		this.topView 	= topView;
		this.bottomView = bottomView;

		// Only creates the listeners; no view geometry is read until the first animate call.
		this.initAnimations();
	}

	/**
	 * Method for initializing margins of the center view, because they are often used, but not needed
	 * to be computed in every animate call.
	 */
	private void initMargins() {
		// getX includes any translation already applied to the center view; the cast truncates the
		// fraction.
		this.initMarginLeft   = (int) this.centerView.getX();
		// Example: x 40 and measured width 640 give a right edge of 680.
		this.initMarginRight  = this.initMarginLeft + this.centerView.getMeasuredWidth();
		this.initMarginTop    = (int) this.centerView.getY();
		this.initMarginBottom = (int) (this.centerView.getY() + this.centerView.getMeasuredHeight());
		
		this.marginsInitalized = true;
	}
	
	/**
	 * Method that instantiates the IAssociatedAnimation objects implementing the translate animations 
	 * of the left, right, top and bottom views associated with the axis functionalities.
	 */
	private void initAnimations() {
		
		this.leftViewAnimationListener = new IAssociatedAnimation() {
			
			@Override
			public void animate(AxisMovementEvent axisMovementEvent) {
				
				// Margins are read on the first animate call, not in the constructor, so they
				// reflect the center view's position and measured size at that moment. The flag is
				// never cleared, so later layout changes are not picked up.
				if (!marginsInitalized) {
					initMargins();
				}
				final int left 		  = axisMovementEvent.getLeft();
				// The width terms cancel, so this is left minus initMarginLeft: left 300 with
				// margin 40 gives 260.
				final int translation = (leftView.getWidth()) - (leftView.getWidth() - left) - initMarginLeft;
				leftView.setTranslationX(translation);
			}
		};
		
		this.rightViewAnimationListener = new IAssociatedAnimation() {
			
			@Override
			public void animate(AxisMovementEvent axisMovementEvent) {

				if (!marginsInitalized) {
					initMargins();
				}
				
				// The right view also follows the event's left value. Example: left -200, margin
				// 680 and width 480 give 0.
				final int right 		 = axisMovementEvent.getLeft();
				final int translation = right - (rightView.getWidth()) + initMarginRight;
				rightView.setTranslationX(translation);
			}
		};
		
		this.topViewAnimationListener = new IAssociatedAnimation() {
			
			@Override
			public void animate(AxisMovementEvent axisMovementEvent) {

				if (!marginsInitalized) {
					initMargins();
				}

				final int top 			= axisMovementEvent.getTop();
				// The height terms cancel, so the translation is top minus initMarginTop.
				final int translation = (topView.getHeight()) - (topView.getHeight() - top) - initMarginTop;
				topView.setTranslationY(translation);
			}
		};
		
		this.bottomViewAnimationListener = new IAssociatedAnimation() {
			
			@Override
			public void animate(AxisMovementEvent axisMovementEvent) {
				
				if (!marginsInitalized) {
					initMargins();
				}
				
				final int top 		 = axisMovementEvent.getTop();
				// Example: top -300, margin 900 and height 600 give 0.
				final int translation = top - (bottomView.getHeight()) + initMarginBottom;
				bottomView.setTranslationY(translation);
			}
		};
	}
	
	public IAssociatedAnimation getLeftViewAnimationListener() {
		return leftViewAnimationListener;
	}
	
	public IAssociatedAnimation getRightViewAnimationListener() {
		return rightViewAnimationListener;
	}
	
	public IAssociatedAnimation getTopViewAnimationListener() {
		return topViewAnimationListener;
	}
	
	public IAssociatedAnimation getBottomViewAnimationListener() {
		return bottomViewAnimationListener;
	}
}
