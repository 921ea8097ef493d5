/*
 * Sorts HTTP statuses into three nested sets: twelve known statuses, eight of them expected to
 * carry a message body, and seven of those that count as errors (all except ACCEPTED). Each method
 * switches on the enum, so a null status throws NullPointerException; the response error handler
 * checks for null first.
 */
package br.com.selsafen.rest.status;

import org.springframework.http.HttpStatus;

public class StatusCheck
{

    public boolean isKnownStatus( HttpStatus status )
    {
        boolean result = true;
        switch( status )
        {
        case OK:
        case CREATED:
        case ACCEPTED:
        case NO_CONTENT:

        case BAD_REQUEST:
        case UNAUTHORIZED:
        case FORBIDDEN:
        case NOT_FOUND:
        case METHOD_NOT_ALLOWED:
        case UNSUPPORTED_MEDIA_TYPE:

        case INTERNAL_SERVER_ERROR:
        case SERVICE_UNAVAILABLE:
            break;
        default:
            result = false;
        }
        return result;
    }

    /**
     * ACCEPTED is the only success status listed, so its body is parsed even though it is not
     * treated as an error.
     */
    public boolean hasErrorModel( HttpStatus status )
    {
        boolean result = true;
        switch( status )
        {
        case ACCEPTED:

        case BAD_REQUEST:
        case UNAUTHORIZED:
        case FORBIDDEN:
        case NOT_FOUND:
        case UNSUPPORTED_MEDIA_TYPE:

        case INTERNAL_SERVER_ERROR:
        case SERVICE_UNAVAILABLE:
            break;
        default:
            result = false;
        }
        return result;
    }

    public boolean isErrorCode( HttpStatus httpStatus )
    {
        boolean result;
        switch( httpStatus )
        {
        case BAD_REQUEST:
        case UNAUTHORIZED:
        case FORBIDDEN:
        case NOT_FOUND:
        case UNSUPPORTED_MEDIA_TYPE:

        case INTERNAL_SERVER_ERROR:
        case SERVICE_UNAVAILABLE:
            result = true;
            break;
        default:
            result = false;
        }
        return result;
    }
}
