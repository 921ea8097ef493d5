/*
 * A checked exception that callers must catch or declare, created with or without a message.
 */
package br.com.selsafen.business.base.exception;

public class ExpiredLoginOfflineException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExpiredLoginOfflineException(){
        super();
    }

    public ExpiredLoginOfflineException(String message){
        super(message);
    }
}
