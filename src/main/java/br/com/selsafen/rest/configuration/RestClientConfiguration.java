/*
 * Holds the settings of a REST client: root URL, connect and read timeouts, media type and two
 * logging switches. Instances are made only through the nested builder, which the private
 * constructor copies field by field once. A built configuration has no setters, so later builder
 * calls do not change it. The builder requires a root URL up front and gives every other setting a
 * default that chained calls may override before build().
 */
package br.com.selsafen.rest.configuration;

import org.springframework.http.MediaType;

public class RestClientConfiguration
{
    private String rootUrl;
    private int connectTimeout;
    private int readTimeout;
    private MediaType mediaType;
    private boolean logUrl;
    private boolean logObject;

    private RestClientConfiguration( RestClientConfigurationBuilder builder )
    {
        this.rootUrl = builder.rootUrl;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.mediaType = builder.mediaType;
        this.logUrl = builder.logUrl;
        this.logObject = builder.logObject;
    }

    public String getRootUrl()
    {
        return this.rootUrl;
    }

    public int getConnectTimeout()
    {
        return this.connectTimeout;
    }

    public int getReadTimeout()
    {
        return this.readTimeout;
    }

    public MediaType getMediaType()
    {
        return this.mediaType;
    }

    public boolean canLogUrl()
    {
        return this.logUrl;
    }

    public boolean canLogObject()
    {
        return this.logObject;
    }

    /**
     * Each setter stores its value without checks and returns this, so calls chain and a later
     * call for the same setting replaces an earlier one.
     */
    public static class RestClientConfigurationBuilder
    {
        private String rootUrl;
        /**
         * Defaults used when a setter is skipped: both timeouts 4000, JSON media type, and no URL
         * or object logging.
         */
        private int connectTimeout = 4000;
        private int readTimeout = 4000;
        private MediaType mediaType = MediaType.APPLICATION_JSON;
        private boolean logUrl = false;
        private boolean logObject = false;

        public RestClientConfigurationBuilder( String rootUrl )
        {
            // Only the root URL is validated, so a null fails here rather than at build time.
            if( rootUrl == null )
            {
                throw new IllegalArgumentException( "rootUrl is null" );
            }
            this.rootUrl = rootUrl;
        }

        public RestClientConfigurationBuilder connectTimeout( int connectTimeout )
        {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public RestClientConfigurationBuilder readTimeout( int readTimeout )
        {
            this.readTimeout = readTimeout;
            return this;
        }

        public RestClientConfigurationBuilder media( MediaType mediaType )
        {
            this.mediaType = mediaType;
            return this;
        }

        public RestClientConfigurationBuilder logUrl( boolean logUrl )
        {
            this.logUrl = logUrl;
            return this;
        }

        public RestClientConfigurationBuilder logObject( boolean logObject )
        {
            this.logObject = logObject;
            return this;
        }

        public RestClientConfiguration build()
        {
            return new RestClientConfiguration( this );
        }
    }
}
