// Stand-in for Facebook SDK 3 com.facebook.UiLifecycleHelper (keeps the active session and dialog results).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Follows the activity's life: makes sure there is an active session once the activity is
 * created, and hands the result of a tracked share dialog to the app's dialog callback.
 */
public class UiLifecycleHelper {

	private final Activity activity;
	private final Session.StatusCallback callback;
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session.Builder(activity).build());
		}
	}

	public void onResume() {
		if (callback != null && Session.getActiveSession() != null) {
			Session.getActiveSession().addCallback(callback);
		}
	}

	public void onPause() {
		if (callback != null && Session.getActiveSession() != null) {
			Session.getActiveSession().removeCallback(callback);
		}
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}

	/**
	 * A result for the tracked dialog completes it (or fails it when cancelled); other results
	 * are left to the session.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
		if (pendingCall == null || pendingCall.getRequestCode() != requestCode) {
			return;
		}
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
		if (dialogCallback != null) {
			if (resultCode == Activity.RESULT_CANCELED) {
				dialogCallback.onError(call, new FacebookOperationCanceledException("Dialog cancelled"), extras);
			} else {
				dialogCallback.onComplete(call, extras);
			}
		}
	}
}
