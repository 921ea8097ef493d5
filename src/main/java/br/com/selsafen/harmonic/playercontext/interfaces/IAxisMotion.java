/*
 * Callback given a new top and left position.
 */
package br.com.selsafen.harmonic.playercontext.interfaces;

public interface IAxisMotion {

	public void motion(int top, int left);
}
