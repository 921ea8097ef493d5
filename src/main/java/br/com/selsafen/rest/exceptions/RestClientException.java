/*
 * Carries the HTTP status and the parsed server message of a failed response. It extends
 * IOException so a response error handler, whose handleError declares IOException, can throw it.
 * The message text is always the fixed class name, and the model may be null.
 */
package br.com.selsafen.rest.exceptions;

import br.com.selsafen.rest.model.MessageModel;

import java.io.IOException;

import org.springframework.http.HttpStatus;

public class RestClientException extends IOException
{

    private static final long serialVersionUID = 1L;
    private MessageModel messageModel;
    private HttpStatus httpStatus;

    public RestClientException( MessageModel errorModel, HttpStatus httpStatus )
    {
        super( "RestClientException" );
        this.messageModel = errorModel;
        this.httpStatus = httpStatus;
    }

    public MessageModel getMessageModel()
    {
        return this.messageModel;
    }

    public void setMessageModel( MessageModel errorModel )
    {
        this.messageModel = errorModel;
    }

    public HttpStatus getHttpStatus()
    {
        return this.httpStatus;
    }

    public void setHttpStatus( HttpStatus httpStatus )
    {
        this.httpStatus = httpStatus;
    }
}
