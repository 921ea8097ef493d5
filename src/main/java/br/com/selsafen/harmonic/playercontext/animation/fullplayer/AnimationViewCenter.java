/*
 * Moves the full player's center view and fades a group of linked views as the panel is dragged
 * along its axes. The constructor reads the center view's position and the parent's size once,
 * builds two IAssociatedAnimation callbacks and fixes the vertical bounds; callers fetch the
 * callbacks through getAnimationX and getAnimationY. The X callback reacts only to horizontal
 * transitions, and the Y callback only to vertical ones with a non-positive top offset. Both write
 * one shared alpha to every view in commonViews, and reset restores full opacity.
 */
package br.com.selsafen.harmonic.playercontext.animation.fullplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import br.com.selsafen.harmonic.playercontext.event.AxisMovementEvent;
import br.com.selsafen.harmonic.playercontext.helper.PlayerViewHelper;
import br.com.selsafen.harmonic.playercontext.interfaces.IAssociatedAnimation;
import br.com.selsafen.infra.util.Validator;

import java.util.HashMap;

public class AnimationViewCenter {
	
	/** Proportion of the center view's height used as vertical offset */
	private final float centerViewDiff 		    = 0.183098f;
	
	/**
	 * Alpha lost per pixel of vertical drag: at 0.005, 200 pixels reach full transparency.
	 */
	private final float yAlphaRatio 		    = .005f;
	
	/**
	 * Alpha lost per pixel of horizontal drag: at 0.01, 100 pixels reach full transparency, twice
	 * as fast as vertically.
	 */
	private final float xAlphaRatio 		    = .01f;
	
	private float			  					    parentHeight;
	
	/**
	 * Center view's Y minus its top margin, captured once at construction and used as the base of
	 * every vertical translation.
	 */
	private float			  					    initialViewCenterY 		    = 0;
	
	/**
	 * Vertical distance added to initialViewCenterY when the drag covers 95% of parentHeight.
	 */
	private float			  					    bottomDiff;
	
	private IAssociatedAnimation 			animationX;
	
	private IAssociatedAnimation 			animationY;
	
	private View				viewCenter;
	
	private View				parentView;
	
	private float				  				verticalViewDiff;
	
	/**
	 * Views that has alpha and click state linked to the view center. (if view center is clickable, the others too, if alpha is equals to 1, the others too)
	 */
	private HashMap<Integer, View>				commonViews	 			= new HashMap<Integer, View>();
	
	public AnimationViewCenter(PlayerViewHelper playerViewHelper) {
		
		Validator.notNull(playerViewHelper, "playerViewHelper");
		
		this.viewCenter 	= playerViewHelper.getFrameShapePlayer();
		this.parentView 	= playerViewHelper.getFrameLayoutDrag();
		
		this.commonViews.put(playerViewHelper.getBtShuffle().getId(), playerViewHelper.getBtShuffle());
		this.commonViews.put(playerViewHelper.getBtRepeat().getId(), playerViewHelper.getBtRepeat());
		this.commonViews.put(playerViewHelper.getRlMediaName().getId(), playerViewHelper.getRlMediaName());
		this.commonViews.put(playerViewHelper.getBtFullPlayerPlayingNow().getId(), playerViewHelper.getBtFullPlayerPlayingNow());
		this.commonViews.put(playerViewHelper.getLlMediaTime().getId(), playerViewHelper.getLlMediaTime());
		this.commonViews.put(playerViewHelper.getImgShapePlayerShadow().getId(), playerViewHelper.getImgShapePlayerShadow());
		this.commonViews.put(playerViewHelper.getTxtFullPlayerRadioName().getId(), playerViewHelper.getTxtFullPlayerRadioName());
		
		// The cast requires the center view to sit in a RelativeLayout, and getY is read only
		// here, so later layout changes are not picked up.
		this.initialViewCenterY 			= this.viewCenter.getY() - (((RelativeLayout.LayoutParams) this.viewCenter.getLayoutParams()).topMargin);
		
		this.initAnimations();
		
		this.initAnimationBoundaries();
	}
	
	private void clickableCommonViews(boolean value) {
		
		viewCenter.setClickable(value);
		
		for (View view : commonViews.values()) {
			
			if (view != null) {
				
				view.setClickable(value);
			}
		}
	}
	
	private void commonViewsAlpha(float value) {
		
		for (View view : commonViews.values()) {
			
			if (view != null) {
				
				view.setAlpha(value);
			}
		}
	}
	
	/**
	 * Alpha decreasing with the distance moved on the axis, clamped to [0, 1].
	 */
	private float getAlpha(int axisValue, float ratio) {
		
		float alpha = 1f;
		float positiveAxisValue = 0f;
		
		// Drops the sign so both directions fade alike. For example, -150 with ratio 0.01 gives
		// 1.5, which the clamp below turns into alpha 0, while 50 gives alpha 0.5.
		if (axisValue > 0) {
			
			positiveAxisValue = axisValue * ratio;
		} else {
			
			if (axisValue < 0) {
				
				positiveAxisValue = (axisValue * ratio) * -1;
			} else {
				
				return 1;
			}
		}
		
		if (alpha - positiveAxisValue > 1) {
			
			alpha = 1;
		} else {
			
			if (alpha - positiveAxisValue < 0) {
				
				alpha = 0;
			} else {
				
				alpha -= positiveAxisValue;
			}
		}
		
		return alpha;
	}
	
	/**
	 * True only for the four horizontal transitions; a null movement type or any other value gives
	 * false.
	 */
	private boolean isXMovement(AxisMovementEvent axisMovement) {
		
		boolean isXMovement = false;
		
		if (axisMovement.getAxisMovement() != null) {
			
			switch (axisMovement.getAxisMovement()) {
			
			case CENTER_TO_LEFT:
				
				isXMovement = true;
				break;
			
			case LEFT_TO_CENTER:
				
				isXMovement = true;
				break;
			
			case RIGHT_TO_CENTER:
				
				isXMovement = true;
				break;
			
			case CENTER_TO_RIGHT:
				
				isXMovement = true;
				break;
				
			default:
				
				isXMovement = false;
				break;
			}
		}
		
		return isXMovement;
	}
	
	private boolean isYMovement(AxisMovementEvent axisMovement) {
		
		boolean isYMovement = false;
		
		if (axisMovement.getAxisMovement() != null) {
			
			switch (axisMovement.getAxisMovement()) {
			
			case CENTER_TO_TOP:
				
				isYMovement = true;
				break;
				
			case TOP_TO_CENTER:
				
				isYMovement = true;
				break;
				
			case CENTER_TO_BOTTOM:
				
				isYMovement = true;
				break;
				
			case BOTTOM_TO_CENTER:
				
				isYMovement = true;
				break;
				
			default:
				
				isYMovement = false;
				break;
			}
		}
		
		return isYMovement;
	}
	
	private void initAnimationBoundaries() {
		
		verticalViewDiff = viewCenter.getHeight() * centerViewDiff;
		
		parentHeight = parentView.getMeasuredHeight();
		float viewCenterMarginTop = ((ViewGroup.MarginLayoutParams)this.viewCenter.getLayoutParams()).topMargin;
		// Example: a center view 200 pixels tall gives a verticalViewDiff of about 36.6. With
		// parentHeight 1000 and a top margin of 20, bottomDiff is 500 - 100 - 36.6 + 20, about
		// 383.4. The measured height is halved by integer division.
		bottomDiff		 = (parentHeight/2) - (viewCenter.getMeasuredHeight()/2) - verticalViewDiff + viewCenterMarginTop;
	}
	
	private void initAnimations() {
		
		animationX = new IAssociatedAnimation() {
			
			@Override
			public void animate(AxisMovementEvent axisMovement) {
				
				if (isXMovement(axisMovement)) {
					
					// Shifts the center view opposite to the drag by 15% of its distance; for
					// example, left 100 moves it by -15 pixels.
					viewCenter.setTranslationX(axisMovement.getLeft() * 0.15f * -1);
					
					//get alpha value from axisMovement XAxis
					float alpha = getAlpha(axisMovement.getLeft(), xAlphaRatio);
					
					commonViewsAlpha(alpha);
				}
			}
		};
		
		animationY = new IAssociatedAnimation() {
			
			@Override
			public void animate(AxisMovementEvent axisMovement) {
				
				if (isYMovement(axisMovement)) {

					// Positive top values leave translation and alpha untouched. Zero yields
					// percent 0, placing the view at initialViewCenterY with alpha 1.
					if (axisMovement.getTop()<=0) {
						float percent = 0;
						if (axisMovement.getTop()<0) {
							// Example: parentHeight 1000 and top -475 give 475 / 950 = 0.5, so the
							// view moves half of bottomDiff. Alpha becomes 0, since 475 * 0.005
							// exceeds 1.
							percent = ((axisMovement.getTop() * -1) * 1.0f) / ((parentHeight)-(parentHeight*.05f));
						}
						float y = initialViewCenterY+(bottomDiff*percent);
						viewCenter.setTranslationY(y);

						//get alpha value from axisMovement YAxis
						float alpha = getAlpha(axisMovement.getTop(), yAlphaRatio);

						commonViewsAlpha(alpha);
					}
				}
			}
		};
	}	
	
	public IAssociatedAnimation getAnimationX() {
		return animationX;
	}
	
	public IAssociatedAnimation getAnimationY() {
		return animationY;
	}
	
	/**
	 * Only restores alpha on the linked views; the center view's translation is left as it is.
	 */
	public void reset() {
		 commonViewsAlpha(1f);
	}
}
