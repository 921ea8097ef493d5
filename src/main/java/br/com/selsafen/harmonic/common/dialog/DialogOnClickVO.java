package br.com.selsafen.harmonic.common.dialog;

import android.view.View;

import java.io.Serializable;

/**
 * Content of a confirm dialog; travels in the dialog's arguments. The click listeners cannot be
 * serialized, so they are transient and live only as long as the instance in memory.
 */
public class DialogOnClickVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;
	private boolean cancelable;
	private transient View.OnClickListener okClickListener;
	private transient View.OnClickListener dismissClickListener;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public View.OnClickListener getOkClickListener() {
		return okClickListener;
	}

	public void setOkClickListener(View.OnClickListener okClickListener) {
		this.okClickListener = okClickListener;
	}

	public View.OnClickListener getDismissClickListener() {
		return dismissClickListener;
	}

	public void setDismissClickListener(View.OnClickListener dismissClickListener) {
		this.dismissClickListener = dismissClickListener;
	}
}
