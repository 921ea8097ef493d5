/*
 * Decides for Spring's RestTemplate which responses count as errors and turns them into
 * RestClientException. hasError clears the messageModel field and then refills it by parsing the
 * body as JSON. handleError, which the template calls only after hasError returns true, reads that
 * same field, so the two calls must run in that order on one response. The field holds the model
 * of the most recently checked response.
 */
package br.com.selsafen.rest.handler;

import android.util.Log;

import br.com.selsafen.rest.exceptions.RestClientException;
import br.com.selsafen.rest.model.MessageModel;
import br.com.selsafen.rest.status.StatusCheck;
import br.com.selsafen.rest.wrapper.MessaModelWrapper;

import java.io.IOException;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.ResponseErrorHandler;

public class RestResponseErrorHandler implements ResponseErrorHandler
{
    private MessageModel messageModel;
    private boolean canLogError = false;

    public RestResponseErrorHandler( boolean canLogError )
    {
        this.canLogError = canLogError;
    }

    @Override
    public void handleError( ClientHttpResponse clientHttpResponse ) throws IOException
    {
        // With no parsed model this throws without a model.
        if( this.messageModel != null )
        {
            throw new RestClientException( this.messageModel, clientHttpResponse.getStatusCode() );
        }
        throw new RestClientException( null, clientHttpResponse.getStatusCode() );
    }

    @Override
    public boolean hasError( ClientHttpResponse clientHttpResponse ) throws IOException
    {
        boolean result;
        StatusCheck check = new StatusCheck();
        // Reset so that a model from an earlier response never reaches handleError for this one.
        this.messageModel = null;

        // A missing or unlisted status counts as an error. A listed status without a body model,
        // such as OK or METHOD_NOT_ALLOWED, is not one.
        if( clientHttpResponse.getStatusCode() != null && check.isKnownStatus( clientHttpResponse.getStatusCode() ) )
        {
            result = false;
            if( check.hasErrorModel( clientHttpResponse.getStatusCode() ) )
            {
                this.messageModel = wrapper( clientHttpResponse );
                if( this.messageModel != null )
                {
                    // Parsed models are logged here whatever canLogError holds; only
                    // logRestClientException honours that flag.
                    logMessageModel( this.messageModel );
                }
                // A parsed model alone does not make an error: ACCEPTED has a model but
                // isErrorCode is false, so its model stays readable through getMessageModel.
                result = check.isErrorCode( clientHttpResponse.getStatusCode() );
            }
        }
        else
        {
            result = true;
        }
        return result;
    }

    protected MessageModel wrapper( ClientHttpResponse clientHttpResponse )
    {
        // Parse failures, including an empty or non-JSON body, are printed and give null, so
        // handleError then throws without a model.
        MessageModel result = null;
        try
        {
            MessaModelWrapper wrapper = new MessaModelWrapper( clientHttpResponse.getBody() );
            result = wrapper.wrap();
        }
        catch( Exception e )
        {
            System.err.println( e );
        }
        return result;
    }

    public void logRestClientException( Exception e )
    {
        if( this.canLogError )
        {
            if( e != null && e instanceof RestClientException && ( (RestClientException) e ).getMessageModel() != null )
            {
                logMessageModel( ( (RestClientException) e ).getMessageModel() );
            }
        }
    }

    private void logMessageModel( MessageModel errorModel )
    {
        if( errorModel != null )
        {
            Log.e( getClass().getSimpleName(), errorModel.toString() );
        }
    }

    public MessageModel getMessageModel()
    {
        return this.messageModel;
    }
}
