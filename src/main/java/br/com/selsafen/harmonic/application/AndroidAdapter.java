/*
 * Gives other code the application Context held statically by HarmonicApplication.
 */
package br.com.selsafen.harmonic.application;

import android.content.Context;

public class AndroidAdapter {

	public static Context getContext() {
		return HarmonicApplication.getContext();
	}
}
