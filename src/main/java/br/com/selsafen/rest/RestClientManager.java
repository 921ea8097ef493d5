package br.com.selsafen.rest;

import android.content.Context;

import br.com.selsafen.rest.configuration.RestClientConfiguration;

public class RestClientManager {

    private static RestClientManager instance;

    private RestClientConfiguration configuration;

    private RestClientManager() {
        // Registers itself, so getInstance returns this same object from then on.
        instance = this;
    }

    public void init(RestClientConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration is null");
        }
        this.configuration = configuration;
    }

    public static RestClientManager getInstance() {
        return instance == null ? new RestClientManager() : instance;
    }

    public <I, R> RestClient<I, R> getRestClient(Context context, Class<I> incomingType, Class<R> responseType) throws Exception {
        verifyInit();
        return RestClient.<I,R>getRestClient(context, this.configuration, responseType);
    }

    /**
     * Builds the client from the given configuration, yet still requires the manager's own init to
     * have run.
     */
    public <I, R> RestClient<I, R> getRestClient(Context context, RestClientConfiguration configuration, Class<I> incomingType, Class<R> responseType) throws Exception {
        verifyInit();
        return RestClient.<I,R>getRestClient(context, configuration, responseType);
    }

    public boolean isInitialized() {
        return this.configuration != null;
    }

    private void verifyInit() throws Exception {
        if (!this.isInitialized()) {
            throw new Exception("call init()");
        }
    }

    public RestClientConfiguration getConfiguration() {
        return configuration;
    }

}
