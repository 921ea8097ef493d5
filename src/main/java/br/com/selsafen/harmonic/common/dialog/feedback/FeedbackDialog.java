/*
 * Brief image-only feedback popup. onCreateDialog builds a transparent, borderless window holding
 * an image chosen by resource id. onResume plays a 250 ms pop-in of scale and fade, and when that
 * ends or is cancelled a 250 ms fade-out runs and then dismisses the dialog. The fields keep the
 * dialog and its view so the animation callbacks can reach them, and onPause tells
 * FeedbackDialogTool to drop its cached instance.
 */
package br.com.selsafen.harmonic.common.dialog.feedback;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.dialog.AbstractDialogFragment;
import br.com.selsafen.harmonic.common.dialog.IDialogCallback;
import br.com.selsafen.harmonic.common.util.Zilean;

@SuppressLint("ValidFragment")
public class FeedbackDialog extends AbstractDialogFragment {

	public static final String FEEDBACK_RESOURCE = "FEEDBACK_RESOURCE";
	
	private Dialog dialog;
	private ImageView imgFeedback;
	private View dialogView;
	
	private int animationStartDuration = 250;
	private int animationEndDuration = 250;
	
	 /**
	  * No callback is set here, so a fragment built this way does not notify DialogManager when it
	  * is destroyed.
	  */
	 public FeedbackDialog() {
		 super((IDialogCallback) null);
	}

	 public FeedbackDialog(IDialogCallback callback) {
		 super(callback);
	}


	/**
	 * The image resource goes into the fragment arguments, which the framework keeps when it
	 * recreates the fragment.
	 */
	public static FeedbackDialog newInstance(IDialogCallback callback, int feedbackResource) {
	        FeedbackDialog f = new FeedbackDialog(callback);

	        // Supply the feedback resource as an argument.
	        Bundle args = new Bundle();
	        args.putInt(FEEDBACK_RESOURCE, feedbackResource);
	        f.setArguments(args);


	        return f;
	    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// Without arguments, the success image is the default.
		int imageviewBackground = Zilean.getFeedbackSuccess();
		
		if(getArguments() != null){
			imageviewBackground = getArguments().getInt(FEEDBACK_RESOURCE);
		}
   
		dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_feedback_success, null);
	   	// Starts fully transparent, so nothing shows before onResume starts the animation.
	   	dialogView.setAlpha(0);
	    
	    imgFeedback = (ImageView) dialogView.findViewById(R.id.img_feedback);
	    imgFeedback.setBackgroundResource(imageviewBackground);
	    
	    // The translucent theme plus a transparent window background leave only the inflated view
	    // visible.
	    dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    dialog.setContentView(dialogView);
	    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

	    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
	    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
	    
	    return dialog;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	    // Running on every resume replays the pop-in each time the fragment comes back to the
	    // foreground.
	    startAnimation();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Clears the tool's cached reference, so the next success feedback builds a fresh dialog.
		FeedbackDialogTool.disposeDialog();
	}
	
	private void startAnimation(){
		ObjectAnimator animAlphaIn = ObjectAnimator.ofFloat(dialogView, "alpha", 0.5f, 1.0f);
		ObjectAnimator animScaleX = ObjectAnimator.ofFloat(dialogView, "scaleX", 0.7f, 1.0f);
		ObjectAnimator animScaleY = ObjectAnimator.ofFloat(dialogView, "scaleY", 0.7f, 1.0f);
	    
		AnimatorSet set = new AnimatorSet();
		// All three run together over animationStartDuration: the view jumps from 0 to half
		// opacity, then grows from 70% to full size while fading in.
		set.play(animAlphaIn).with(animScaleY).with(animScaleX);
		set.setDuration(animationStartDuration);
		set.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				Zilean.burp();
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Cancel and end both lead to the fade-out, so the dialog is dismissed either way.
				endAnimation();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				endAnimation();
			}
		});
		
		ValueAnimator.AnimatorUpdateListener scaleListener = new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				dialogView.requestLayout();
			}
		};
		
		animScaleX.addUpdateListener(scaleListener);
		animScaleY.addUpdateListener(scaleListener);
		set.start();
	}

	private void endAnimation(){
		ObjectAnimator animAlphaOut = ObjectAnimator.ofFloat(dialogView, "alpha", 1.0f, 0.0f);
		animAlphaOut.setDuration(animationEndDuration);
		animAlphaOut.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {}
			
			@Override
			public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Dismissal follows the fade-out; with both durations at 250 ms, the popup lasts
				// about half a second.
				dialog.dismiss();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				dialog.dismiss();
			}
		});
		
		animAlphaOut.start();
	}
}
