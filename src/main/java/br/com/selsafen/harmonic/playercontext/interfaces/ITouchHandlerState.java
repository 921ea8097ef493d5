/*
 * Listener for touch going active or idle, or animation ending.
 */
package br.com.selsafen.harmonic.playercontext.interfaces;

public interface ITouchHandlerState {

	public void active();
	public void idle();
	public void animationEnd();
	
}
