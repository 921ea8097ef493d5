/*
 * A checked exception whose single constructor requires a message.
 */
package br.com.selsafen.business.base.exception;

public class ResultlessException extends Exception {

    private static final long serialVersionUID = 1L;

    public ResultlessException(String message) {
		super(message);
	}

}
