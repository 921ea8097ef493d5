/*
 * Builds the REST client configuration for the version-control service. It reads the root URL from
 * RestConnectionProperties using the given context and uses the DEFAULT configuration type.
 */
package br.com.selsafen.business.bo.versioncontrol.rest.configuration;

import android.content.Context;

import br.com.selsafen.business.base.rest.RestConnectionProperties;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

public class VersionControlConfiguration {

    /**
     * Reads the root URL on each call, so it reflects whatever the context yields at that moment.
     */
    public static RestClientConfiguration getCongiguration(Context context){
        String rootUrl= RestConnectionProperties.getVersionControlRootUrl(context);
        return RestConfigurationFactory.getRestClientConfiguration(rootUrl, RestConfigurationType.DEFAULT);
    }

}
