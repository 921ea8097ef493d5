// Stand-in for Facebook SDK 3 com.facebook.widget.FacebookDialog (the native share dialog).
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The share dialog of the Facebook app. That app is not on this device, so
 * {@link #canPresentShareDialog} says no and the app shares through {@link WebDialog}.
 */
public class FacebookDialog {

	/** Request code the dialog's result comes back with. */
	private static final int REQUEST_CODE = 0xface;

	private FacebookDialog() {
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return false;
	}

	/**
	 * Returns the call to track; with no Facebook app to open, no result follows it.
	 */
	public PendingCall present() {
		return new PendingCall(REQUEST_CODE);
	}

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static class PendingCall {

		private final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}

		public int getRequestCode() {
			return requestCode;
		}
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class ShareDialogBuilder {

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setName(String name) {
			return this;
		}

		public ShareDialogBuilder setCaption(String caption) {
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			return this;
		}

		public ShareDialogBuilder setLink(String link) {
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog();
		}
	}
}
