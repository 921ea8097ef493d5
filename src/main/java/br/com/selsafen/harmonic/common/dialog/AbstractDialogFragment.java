/*
 * Base dialog fragment that, when destroyed, reports itself to an optional IDialogCallback before
 * the framework teardown, so a tracker can release its reference.
 */
package br.com.selsafen.harmonic.common.dialog;

import android.support.v4.app.DialogFragment;

public abstract class AbstractDialogFragment extends DialogFragment {

	private IDialogCallback callback;
	
	public AbstractDialogFragment() {
		super();
	}
	
	public AbstractDialogFragment(IDialogCallback callback){
		this.callback = callback;
	}

	@Override
	public void onDestroy() {
		if (callback != null) {
			callback.onDialogDestroy(this);
		}
		super.onDestroy();
	}

}
