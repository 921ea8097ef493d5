/*
 * Returns the message model of an exception's direct RestClientException cause. It returns null
 * when the exception or cause is null or of another type, because every failure is swallowed.
 */
package br.com.selsafen.rest.wrapper;

import br.com.selsafen.rest.exceptions.RestClientException;
import br.com.selsafen.rest.model.MessageModel;

public class ErrorModelWrapper
{
    public static MessageModel wrap( Exception e )
    {
        MessageModel messageModel = null;
        try
        {
            RestClientException exception = (RestClientException) e.getCause();
            messageModel = exception.getMessageModel();
        }
        catch( Exception e1 )
        {
        }

        return messageModel;
    }
}
