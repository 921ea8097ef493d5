package br.com.selsafen.harmonic.player.behaviour.surface;

/**
 * 
 * Listener that informs via callback the state change of way of the video surface.
 *
 */
public interface VideoSurfaceListener {

	/**
	 * Callback triggered both on showing and hiding of the video surface for
	 * decions change
	 */
	public void surfaceStateChanged();
}
