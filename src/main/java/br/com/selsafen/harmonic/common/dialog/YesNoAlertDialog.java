/*
 * Shows the alert inside a DialogFragment, taking the message resource id and both button
 * listeners through the constructor rather than through fragment arguments.
 */
package br.com.selsafen.harmonic.common.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Alert with a text and yes/no buttons; each answer goes to its listener and closes the dialog.
 */
@SuppressLint("ValidFragment")
public class YesNoAlertDialog extends DialogFragment {

	/**
	 * A string resource id, shown as the alert's message, not as a title.
	 */
	private final int title;
	/**
	 * Either listener may be null; the builder then only closes the dialog on that button.
	 */
	private final DialogInterface.OnClickListener clickListenerYes;
	private final DialogInterface.OnClickListener clickListenerNo;

	public YesNoAlertDialog(int title, DialogInterface.OnClickListener clickListenerYes,
			DialogInterface.OnClickListener clickListenerNo) {
		this.title = title;
		this.clickListenerYes = clickListenerYes;
		this.clickListenerNo = clickListenerNo;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Button labels come from the platform's own yes and no string resources.
		return new AlertDialog.Builder(getActivity())
				.setMessage(title)
				.setPositiveButton(android.R.string.yes, clickListenerYes)
				.setNegativeButton(android.R.string.no, clickListenerNo)
				.create();
	}
}
