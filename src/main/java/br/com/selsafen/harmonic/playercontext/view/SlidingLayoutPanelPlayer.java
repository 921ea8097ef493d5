/*
 * Wraps a caller-supplied panel view in a sliding-up panel that always fills the screen and can
 * forward touches to a separate view. The constructors cache the screen metrics, and the first
 * measure pass adds a transparent body and then the panel as the two children. Touches go to the
 * forwarding view when one is set and either the ignore flag is on or the touch misses the drag
 * view; all other touches go to the sliding logic.
 */
package br.com.selsafen.harmonic.playercontext.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.infra.util.Validator;

public class SlidingLayoutPanelPlayer extends SlidingUpPanelLayout {

	public static final int panelHeight = 100;
	/**
	 * Static, so it is shared by every instance; each init overwrites it with the negated
	 * mini-player top-margin dimension.
	 */
	public static int marginTopMiniplayer = 30;
	private View viewBody;
	private View viewPanel;
	private Context context;
	private float screenDensity;
	private int width;
	private int height;
	private boolean ignoreSlidingPanelTouch = false;
	private View viewOnTouchListenerDispatch;

	public SlidingLayoutPanelPlayer(
			Context context, AttributeSet attrs, int defStyle, View viewPanel) {
		super(context, attrs, defStyle);
		this.init(context, viewPanel);
	}

	public SlidingLayoutPanelPlayer(
			Context context, AttributeSet attrs, View viewPanel) {
		super(context, attrs);
		this.init(context, viewPanel);
	}

	public SlidingLayoutPanelPlayer(Context context, View viewPanel) {
		super(context);
		this.init(context, viewPanel);
	}

	private void init(Context context, View viewPanel) {
		Validator.notNull(context, "context");
		Validator.notNull(viewPanel, "viewPanel");

		this.context = context;
		this.viewPanel = viewPanel;
		this.screenDensity = context.getResources().getDisplayMetrics().density;
		this.width = context.getResources().getDisplayMetrics().widthPixels;
		this.height = context.getResources().getDisplayMetrics().heightPixels;
		// The dimension is cast to int before negating, so any fraction is dropped first.
		marginTopMiniplayer = ((int) getResources().getDimension(R.dimen.mini_player_box_player_shape_margin_top)) * -1;

		this.setTimelapseFactor(0.9f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The layout params and panel properties are reapplied on every measure pass, not only the
		// first.
		MarginLayoutParams marginParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Set panel properties
		this.setPanelProperties(marginParams);

		// The null check keeps the children from being added again on later passes, which keeps
		// the body at index 0 and the panel at index 1.
		if (this.viewBody == null) {
			this.viewBody = this.createTransparentBody(marginParams);

			// the first view is always the body, the second one is always the panel
			super.addView(this.viewBody);
			super.addView(this.viewPanel);
		}

		// The parent's specs are ignored, and the layout is measured exactly to the screen size in
		// pixels cached in init.
		int wSpec =
				View.MeasureSpec.makeMeasureSpec(this.width,
						View.MeasureSpec.EXACTLY);
		int hSpec =
				View.MeasureSpec.makeMeasureSpec(this.height,
						View.MeasureSpec.EXACTLY);
		super.onMeasure(wSpec, hSpec);
	}

	public void setIgnoreSlidingPanelTouch(boolean ignoreSlidingPanelTouch) {
		this.ignoreSlidingPanelTouch = ignoreSlidingPanelTouch;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		final float actionbarHeight = getResources().getDimension(R.dimen.actionBar_height);
		
		
		boolean ignoreSlidingAndDispatch = this.viewOnTouchListenerDispatch != null && this.ignoreSlidingPanelTouch;
		
		// This is true when a forwarding view is set and the touch falls outside the drag view, so
		// the forwarding view gets the touch instead of the sliding panel.
		boolean dispach =  this.viewOnTouchListenerDispatch != null
        		&& !this.isDragViewHit((int) event.getX(), (int) event.getY());
		
        boolean onTouch;
        
        if(ignoreSlidingAndDispatch || dispach) {
        
	        // The event itself is moved up by the action bar height before forwarding; for
	        // example, y = 300 with a 56-pixel action bar arrives as 244.
	        event.setLocation(event.getX(), event.getY() - actionbarHeight);
	        onTouch = this.viewOnTouchListenerDispatch.dispatchTouchEvent(event);
        	
        
        }else {
        
        	onTouch = super.onTouchEvent(event);
        }
        
		return onTouch;
	}

    /**
     * Creates transparent body, where the the panel will be dragged.
     */
    private View createTransparentBody(MarginLayoutParams marginParams) {
        RelativeLayout relative = new RelativeLayout(this.context);
        relative.setLayoutParams(marginParams);
        relative.setBackgroundColor(Color.TRANSPARENT);
        return relative;
    }

    private void setPanelProperties(MarginLayoutParams marginParams) {
        this.setBackgroundColor(Color.TRANSPARENT);
        // Converts the 100 dp height to pixels, rounded to nearest; at density 1.5 this is 150 +
        // 0.5, which truncates to 150.
        this.setPanelHeight((int) (panelHeight * this.screenDensity + 0.5f));
        this.setCoveredFadeColor(Color.TRANSPARENT);
        this.setLayoutParams(marginParams);
    }

	public void setViewOnTouchListenerDispatch(View viewOnTouchListenerDispatch) {
		this.viewOnTouchListenerDispatch = viewOnTouchListenerDispatch;
	}

	public View getViewOnTouchListenerDispatch() {
		return this.viewOnTouchListenerDispatch;
	}
		
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        
		boolean intercept = false;
        // If the superclass throws, intercept stays false, so the event is passed on to the
        // children.
        try {
            intercept = super.onInterceptTouchEvent(event);
        } catch (Exception e) {

        }

        return intercept;
    }

}
