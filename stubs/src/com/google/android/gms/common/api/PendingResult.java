// Stand-in for Google Play services com.google.android.gms.common.api.PendingResult.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * A result still to come. The callback runs on the main thread once both the result and the
 * callback are there, never inside the call that gave either.
 */
public class PendingResult<R> {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private R result;
	private ResultCallback<R> callback;

	public synchronized void setResultCallback(ResultCallback<R> callback) {
		this.callback = callback;
		deliver();
	}

	/**
	 * Called by the stand-in services when the work is done.
	 */
	public synchronized void setResult(R result) {
		this.result = result;
		deliver();
	}

	private void deliver() {
		if (result == null || callback == null) {
			return;
		}
		final R delivered = result;
		final ResultCallback<R> target = callback;
		callback = null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				target.onResult(delivered);
			}
		});
	}
}
