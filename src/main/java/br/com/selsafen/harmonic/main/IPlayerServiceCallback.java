package br.com.selsafen.harmonic.main;

/**
 * Interface de callback que a PlayerService utiliza para informar 
 * o PlayerManager caso ocorra alguma mudança no status do player.
 */
public abstract class IPlayerServiceCallback {

	/**
	 * The first argument names the event and the second carries its value, for example a progress
	 * in milliseconds or a playback state.
	 */
	protected abstract void playerStatusChanged(Object status, Object data);

}
