/*
 * Callback contract with two channels: executeAction receives a PlayerManagerCallbackEnum value,
 * and onPlayerError receives an exception.
 */
package br.com.selsafen.harmonic.player.manager;

import br.com.selsafen.harmonic.player.enums.PlayerManagerCallbackEnum;

public interface IPlayerManagerCallback {

	public void executeAction(PlayerManagerCallbackEnum playerCallbackEnum);
	public void onPlayerError(Exception e);

}
