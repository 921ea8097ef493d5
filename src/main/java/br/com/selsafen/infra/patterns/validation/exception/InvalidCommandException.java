package br.com.selsafen.infra.patterns.validation.exception;

import br.com.selsafen.infra.patterns.validation.IValidation;

/**
 * Lancada pelo CommandProxy quando uma validacao do command falha.
 */
public class InvalidCommandException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidCommandException(IValidation validation) {
		super(validation == null ? null : validation.getClass().getSimpleName());
	}

}
