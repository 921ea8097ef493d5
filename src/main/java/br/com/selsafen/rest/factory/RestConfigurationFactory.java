/*
 * Maps a speed preset to a built client configuration with preset timeouts, URL logging on and
 * object logging off. A null restUrl makes the builder throw IllegalArgumentException, and a null
 * type makes the switch throw NullPointerException.
 */
package br.com.selsafen.rest.factory;

import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;

public class RestConfigurationFactory
{
    private static final boolean SHOW_OBJECT_LOGS = false;
    private static final boolean SHOW_URL_LOGS = true;

    public static RestClientConfiguration getRestClientConfiguration( String restUrl, RestConfigurationType type )
    {
        RestClientConfiguration result;

        switch( type )
        {
        // Connect/read timeouts are 15000/15000 for VERY_SLOW, 8000/10000 for SLOW and 6000/6500
        // for DEFAULT, each above the builder's 4000 default.
        case VERY_SLOW:
            result = new RestClientConfiguration.RestClientConfigurationBuilder( restUrl )
                .connectTimeout( 15000 )
                .readTimeout( 15000 )
                .logUrl( SHOW_URL_LOGS )
                .logObject( SHOW_OBJECT_LOGS )
                .build();
            break;
        case SLOW:
            result = new RestClientConfiguration.RestClientConfigurationBuilder( restUrl )
                .connectTimeout( 8000 )
                .readTimeout( 10000 )
                .logUrl( SHOW_URL_LOGS )
                .logObject( SHOW_OBJECT_LOGS )
                .build();
            break;
        case DEFAULT:
        default:
            result = new RestClientConfiguration.RestClientConfigurationBuilder( restUrl )
                .connectTimeout( 6000 )
                .readTimeout( 6500 )
                .logUrl( SHOW_URL_LOGS )
                .logObject( SHOW_OBJECT_LOGS )
                .build();
        }
        return result;
    }
}
