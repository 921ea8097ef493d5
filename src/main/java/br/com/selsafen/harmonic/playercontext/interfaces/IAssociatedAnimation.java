/*
 * Callback that receives an axis movement event to animate from.
 */
package br.com.selsafen.harmonic.playercontext.interfaces;

import br.com.selsafen.harmonic.playercontext.event.AxisMovementEvent;

public interface IAssociatedAnimation {

	public void animate(AxisMovementEvent axisMovementEvent);

}
