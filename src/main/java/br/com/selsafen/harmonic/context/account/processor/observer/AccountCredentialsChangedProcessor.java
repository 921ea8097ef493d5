/*
 * Handles CREDENTIALS_CHANGED by loading the user's avatar into the account view and labelling the
 * Facebook button to match the credentials. The avatar goes through the image loader with a
 * listener that puts up a placeholder background when loading starts, fails or is cancelled. The
 * button text is posted to the main thread through a handler created in the constructor, and it is
 * only set when the guards in execute and in setFacebookButtonText both pass.
 */
package br.com.selsafen.harmonic.context.account.processor.observer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.image.ImageLoaderHelper;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.harmonic.context.account.model.AccountModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AccountCredentialsChangedProcessor implements IMatchProcessor {

	private AccountFragment fragment;
	/**
	 * Bound to the main looper, so the posted button update runs on the UI thread whichever thread
	 * calls execute.
	 */
	private Handler handler;

	public AccountCredentialsChangedProcessor(AccountFragment fragment) {
		super();
		Validator.notNull(fragment, "fragment");
		this.fragment = fragment;
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public boolean match(Object observableChanged) {
		return AccountModel.CREDENTIALS_CHANGED.equals(observableChanged);
	}

	@Override
	public Object execute() {
		// Skips everything while the fragment's model, credentials or views are not available.
		if (fragment != null && fragment.getModel() != null
				&& fragment.getModel().getCredentials() != null
				&& fragment.getViewHelper() != null
				&& fragment.getViewHelper().getImgAvatar() != null) {
			ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper();

			String uri = imageLoaderHelper
					.getAvatarImagePath(fragment.getModel().getCredentials()
							.getUserProfileId());

			ImageLoader
					.getInstance()
					.displayImage(
							uri,
							fragment.getViewHelper().getImgAvatar(),
							new ImageLoadingListener() {

								// The placeholder is set as the view's background, not its image,
								// so onLoadingComplete leaves it in place and does nothing.
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									fragment.getViewHelper().getImgAvatar()
											.setBackgroundResource(
													R.drawable.placeholder_avatar);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									fragment.getViewHelper().getImgAvatar()
											.setBackgroundResource(
													R.drawable.placeholder_avatar);
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									fragment.getViewHelper().getImgAvatar()
											.setBackgroundResource(
													R.drawable.placeholder_avatar);
								}
							});
			
			
			// Reached only when the model, credentials and avatar view are present; otherwise the
			// button keeps its current text.
			setFacebookButtonText();
		}

		return null;
	}

	private void setFacebookButtonText() {
		if (fragment != null				
			&& fragment.getModel() != null			
			&& fragment.getViewHelper() != null			
			&& fragment.getViewHelper().getImgAvatar() != null
			&& fragment.getViewHelper().getBtAssociateFacebook() != null
    		&& fragment.getModel().getCredentials() != null) {
				
				
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					// Credentials are read when the runnable runs, not when it is posted. A bound
					// account gets the disassociate label, and any other account gets the
					// associate label.
					int title = (fragment.getModel().getCredentials().isFacebookBind()) ? R.string.account_disassociate_facebook
								: R.string.account_associate_facebook;
					
					fragment.getViewHelper().getBtAssociateFacebook().setText(title);
					
				}
			});
		}
	}
}
