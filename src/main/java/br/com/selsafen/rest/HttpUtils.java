package br.com.selsafen.rest;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * Cliente HTTP usado pelo RestTemplate do RestClient.
 */
public class HttpUtils {

    /**
     * Um cliente novo, com gerenciador de conexoes que pode ser usado por varias threads.
     */
    public static HttpClient getNewHttpClient() {
        return new DefaultHttpClient(new PoolingClientConnectionManager());
    }
}
