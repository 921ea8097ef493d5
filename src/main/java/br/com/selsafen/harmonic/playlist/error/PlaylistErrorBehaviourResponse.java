/*
 * Carries a check's verdict and an optional Bundle of reasons; canExecute is false and mapReason
 * null until set.
 */
package br.com.selsafen.harmonic.playlist.error;

import android.os.Bundle;

public class PlaylistErrorBehaviourResponse {

	private boolean canExecute;
	private Bundle mapReason;
	
	public boolean canExecute() {
		return canExecute;
	}
	public void setCanExecute(boolean canExecute) {
		this.canExecute = canExecute;
	}
	public Bundle getMapReason() {
		return mapReason;
	}
	public void setMapReason(Bundle mapReason) {
		this.mapReason = mapReason;
	}
}
