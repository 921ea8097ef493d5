package br.com.selsafen.harmonic.common.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows one modal "please wait" progress dialog at a time. It may be called from any thread: the
 * dialog itself is always handled on the main looper.
 */
public class ProgressDialogManager {

	private static ProgressDialogManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private ProgressDialog progressDialog;

	/**
	 * Set as soon as showDialog is called and cleared by dismiss, so the answer does not wait for
	 * the main looper.
	 */
	private volatile boolean progressVisible;

	public static synchronized ProgressDialogManager getInstance() {
		if (instance == null) {
			instance = new ProgressDialogManager();
		}
		return instance;
	}

	/**
	 * Closes any dialog still shown and drops the instance (the activity is going away).
	 */
	public static synchronized void dispose() {
		if (instance != null) {
			instance.dismiss();
			instance = null;
		}
	}

	/**
	 * Shows the message in the progress dialog over the activity, replacing any dialog shown before.
	 * A finishing activity gets no dialog.
	 */
	public void showDialog(final Activity activity, final String message) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		progressVisible = true;
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (!progressVisible || activity.isFinishing()) {
					return;
				}
				if (progressDialog != null && progressDialog.isShowing()
						&& progressDialog.getOwnerActivity() == activity) {
					progressDialog.setMessage(message);
					return;
				}
				closeDialog();
				progressDialog = new ProgressDialog(activity);
				progressDialog.setOwnerActivity(activity);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(message);
				progressDialog.show();
			}
		});
	}

	public void dismiss() {
		progressVisible = false;
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (!progressVisible) {
					closeDialog();
				}
			}
		});
	}

	public boolean isProgressVisible() {
		return progressVisible;
	}

	private void closeDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	private void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}
}
