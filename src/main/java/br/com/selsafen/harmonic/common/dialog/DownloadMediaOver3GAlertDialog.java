/*
 * YesNoAlertDialog variant with no behaviour of its own; it passes a title resource and yes and no
 * click listeners straight to its parent.
 */
package br.com.selsafen.harmonic.common.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

@SuppressLint("ValidFragment")
public class DownloadMediaOver3GAlertDialog extends YesNoAlertDialog {

	public static final String TAG = "DELETE_MEDIA_OVER_3G_ALERT_DIALOG";
	
	public DownloadMediaOver3GAlertDialog(int title, DialogInterface.OnClickListener clickListenerYes,
			DialogInterface.OnClickListener clickListenerNo) {
		super(title, clickListenerYes, clickListenerNo);
	}

	
}
