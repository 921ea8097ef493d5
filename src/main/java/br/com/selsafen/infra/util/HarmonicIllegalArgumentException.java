/*
 * IllegalArgumentException subtype thrown by Validator, so callers can tell its failures apart
 * from other argument errors.
 */
package br.com.selsafen.infra.util;

public class HarmonicIllegalArgumentException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	public HarmonicIllegalArgumentException() {
		super();
	}

	public HarmonicIllegalArgumentException(String s) {
		super(s);
	}

}
