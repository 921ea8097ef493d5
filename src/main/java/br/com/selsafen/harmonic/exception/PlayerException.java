package br.com.selsafen.harmonic.exception;

/**
 * Player Exception, launched when there is some logical problem.
 *
 */
public class PlayerException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;
	
	public PlayerException(String message) {
		super(message);
	}

}
