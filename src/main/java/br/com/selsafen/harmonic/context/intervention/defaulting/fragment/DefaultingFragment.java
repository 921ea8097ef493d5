/*
 * Builds a title-less dialog for DefaultingFragment from the fragment_defaulting layout, laid out
 * full width, wrapping its content in height and centered; the callback is handed to
 * AbstractDialogFragment.
 */
package br.com.selsafen.harmonic.context.intervention.defaulting.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.dialog.AbstractDialogFragment;
import br.com.selsafen.harmonic.common.dialog.IDialogCallback;

/**
 * Lint flags fragments with non-default constructors, because the platform recreates fragments
 * through an empty one.
 */
@SuppressLint("ValidFragment")
public class DefaultingFragment extends AbstractDialogFragment {

	private View dialogView;
	
	public DefaultingFragment(IDialogCallback callback) {
		super(callback);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater li = getActivity().getLayoutInflater();
		// Inflated with a null root, since the dialog has no parent view yet.
		dialogView = li.inflate(R.layout.fragment_defaulting, null);

		Dialog dialog = new Dialog(getActivity(), 0);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);

		// The window's own attribute object is edited in place to set the width, height and
		// gravity.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;

		return dialog;
	}
}
