package br.com.selsafen.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.cookie.RestCookie;
import br.com.selsafen.rest.handler.RestResponseErrorHandler;
import br.com.selsafen.rest.model.MessageModel;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class RestClient<I, R> {

    /**
     * Shared preferences key under which saveCookie stores the raw cookie of the latest response.
     */
    public static final String COOKIE = "COOKIE";

    private Context context;
    private RestClientConfiguration configuration;
    private RestTemplate restTemplate;
    /**
     * Grows with each addMessageConverter call, and the whole list replaces the template's
     * converters every time.
     */
    private List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();
    private MediaType mediaType;
    /**
     * While non-null, sent as a Cookie header on every later call.
     */
    private String requestCookie;
    private Class<R> responseType;
    private RestCookie responseCookie;
    /**
     * Status of the latest exchange that produced a result; kept across calls until another one
     * replaces it.
     */
    private HttpStatus httpStatus;
    /**
     * Installed as the template's error handler when restTemplateSettings builds the template, and
     * also the source of getMessageModel.
     */
    private RestResponseErrorHandler restResponseErrorHandler;

    private RestClient(Context context, RestClientConfiguration configuration,
                      Class<R> responseType) throws Exception {

        this.constructor(context, configuration, responseType, null, null);
    }

    private RestClient(Context context, RestClientConfiguration configuration,
                      Class<R> responseType, HttpMessageConverter<?> messageConverter)
                       throws Exception {

        this.constructor(context, configuration, responseType, messageConverter, null);
    }

    /**
     * Accepts a prepared template; its own request factory and error handler are kept, because
     * restTemplateSettings is not run.
     */
    protected RestClient(Context context, RestClientConfiguration configuration,
                      Class<R> responseType, RestTemplate restTemplate)
            throws Exception {

        this.constructor(context, configuration, responseType, null, restTemplate);
    }
    /**
     * Static factory pattern
     */
    public static<I,R> RestClient<I,R> getRestClient(Context context, RestClientConfiguration configuration,
                                           Class<R> responseType) throws Exception {

        return new RestClient<I,R>(context, configuration, responseType);
    }
    /**
     * Static factory pattern
     */
    public static<I,R> RestClient<I,R> getRestClient(Context context, RestClientConfiguration configuration,
                                                     Class<R> responseType, HttpMessageConverter<?> messageConverter) throws Exception {

        return new RestClient<I,R>(context, configuration, responseType, messageConverter);
    }


    /**
     * Shared body of all constructors. Validation runs before any field is set. The error handler
     * is created before restTemplateSettings, because that method installs it on the new template.
     */
    protected void constructor(Context context, RestClientConfiguration configuration,
                               Class<R> responseType, HttpMessageConverter<?> messageConverter, RestTemplate restTemplate) throws Exception
    {
        if(context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if(configuration == null) {
            throw new IllegalArgumentException("configuration is null");
        }
        if(responseType == null) {
            throw new IllegalArgumentException("responseType is null");
        }
        this.context = context;
        this.configuration = configuration;
        // Copied once here, so setMediaType changes it for this client without touching the
        // configuration.
        this.mediaType = this.configuration.getMediaType();
        this.responseType = responseType;
        this.restResponseErrorHandler = new RestResponseErrorHandler(this.configuration.canLogUrl());

        if(restTemplate == null) {
            this.restTemplate = this.restTemplateSettings();
        } else {
            this.restTemplate = restTemplate;
        }

        // Must come after the template is assigned, since addMessageConverter pushes the list onto
        // this.restTemplate; the Jackson converter is always first.
        this.addMessageConverter(new org.springframework.http.converter.json.MappingJackson2HttpMessageConverter());

        if (messageConverter != null) {
            this.addMessageConverter(messageConverter);
        }
    }

    /**
     * Builds the default template on a client from HttpUtils, applying the configured connect and
     * read timeouts.
     */
    protected RestTemplate restTemplateSettings() {
        RestTemplate restTemplate = new RestTemplate();

        HttpClient httpClient = HttpUtils.getNewHttpClient();
        HttpComponentsClientHttpRequestFactory httpRequestFactory = new HttpComponentsClientHttpRequestFactory(httpClient);
        httpRequestFactory.setConnectTimeout(this.configuration.getConnectTimeout());
        httpRequestFactory.setReadTimeout(this.configuration.getReadTimeout());
        restTemplate.setRequestFactory(httpRequestFactory);
        restTemplate.setErrorHandler(restResponseErrorHandler);

        return restTemplate;
    }

    public void setRequestCookie(final String requestCookie) {
        this.requestCookie = requestCookie;
    }

    /**
     * Setting the full list on each call replaces whatever converters the template held before,
     * including its defaults.
     */
    public void addMessageConverter(HttpMessageConverter<?> marshallingHttpMessageConverter) {
        this.messageConverters.add(marshallingHttpMessageConverter);
        this.restTemplate.setMessageConverters(this.messageConverters);
    }

    public HttpStatus getHttpStatus() {
        return this.httpStatus;
    }

    /**
     * Returns only the body; the status and cookie of the same call are read afterwards through
     * getHttpStatus and getResponseCookie.
     */
    public R get(final String urlParam,
                 final String[] params,
                         final HashMap<String, String> paramsMap) throws Exception
    {
        ResponseEntity<R> result = doRestCall(HttpMethod.GET, urlParam, params, paramsMap, null);
        return result.getBody();
    }

    public R post(final String urlParam,
                            final String[] params,
                            final HashMap<String, String> paramsMap,
                            final I body) throws Exception {

        ResponseEntity<R> result = doRestCall(HttpMethod.POST, urlParam, params, paramsMap, body);
        return result.getBody();
    }

    public R put(final String urlParam,
                            final String[] params,
                            final HashMap<String, String> paramsMap,
                            final I body) throws Exception {

        ResponseEntity<R> result = doRestCall(HttpMethod.PUT, urlParam, params, paramsMap, body);
        return result.getBody();
    }

    /**
     * Any body travels with the DELETE through the temporary request factory that doRestCall
     * installs.
     */
    public void delete(final String urlParam,
                            final String[] params,
                            final HashMap<String, String> paramsMap,
                            final I body) throws Exception {

        doRestCall(HttpMethod.DELETE, urlParam, params, paramsMap, body);
    }

    protected ResponseEntity<R> doRestCall(HttpMethod httpMethod, final String urlParam,
                                                            final String[] params,
                                                            final HashMap<String, String> paramsMap,
                                                            final I body) throws Exception
    {
        ResponseEntity<R> result = null;
        try
        {
            // urlFormat root with parameters
            String url = urlParam;
            // The root is prepended before formatting, so placeholders may sit in either part.
            // Example: root /api plus /user/{0}, with params [7] and map {q=x}, gives
            // /api/user/7?q=x.
            url = this.configuration.getRootUrl().concat(url);
            url = this.urlFormat(url, params, paramsMap);

            // URL logging goes to Android Log, while TID and object logging go to standard output.
            if (this.configuration.canLogUrl()) {
                Log.i(this.getClass().getSimpleName() + " method " + httpMethod.name() + " urlFormat", url);
            }

            // log incoming obj
            if (this.configuration.canLogObject() && body != null) {
                logJsonObject(url, "INCOMING OBJECT:", body);
            }

            // Built before the factory swap; a null or Void body yields an entity with headers
            // only.
            HttpEntity<I> entity = this.setHttpEntity(body, this.requestCookie, mediaType);

            // The swapped request factory is used for this call only and the previous one is
            // put back afterwards. It uses the configured timeouts and the HttpUtils client.
            ClientHttpRequestFactory previousFactory = this.restTemplate.getRequestFactory();
            if (HttpMethod.DELETE == httpMethod)
            {
                // The stock factory builds an HttpDelete, which cannot enclose an entity, so this
                // subclass maps DELETE onto DeleteRequest and the entity's body can be sent.
                HttpComponentsClientHttpRequestFactory deleteFactory = new HttpComponentsClientHttpRequestFactory(HttpUtils.getNewHttpClient()){
                    @Override
                    protected HttpUriRequest createHttpRequest(HttpMethod httpMethod, URI uri) {
                        return HttpMethod.DELETE == httpMethod ? new DeleteRequest(uri) : super.createHttpRequest(httpMethod, uri);
                    }
                };
                deleteFactory.setConnectTimeout(this.configuration.getConnectTimeout());
                deleteFactory.setReadTimeout(this.configuration.getReadTimeout());
                this.restTemplate.setRequestFactory(deleteFactory);
            }

            try {
                result = restTemplate.exchange(url, httpMethod, entity, this.responseType);
            } finally {
                if (HttpMethod.DELETE == httpMethod) {
                    this.restTemplate.setRequestFactory(previousFactory);
                }
            }

            this.httpStatus = result.getStatusCode();

            // Only the first value of each header is used; further Set-Cookie values are neither
            // kept nor saved.
            List<String> cookieString = result.getHeaders().get("Set-Cookie");
            List<String> tidString = result.getHeaders().get("X-Harmonic-TID");

            if (cookieString != null && cookieString.get(0) != null) {
                this.responseCookie = new RestCookie(cookieString.get(0));
                this.saveCookie(this.responseCookie);
            }

            if (this.configuration.canLogUrl() && tidString != null && tidString.get(0) != null) {
                System.out.println(this.getClass().getSimpleName() + " TID " + tidString.get(0) + " urlFormat " + url);
            }

            // log return obj
            if (this.configuration.canLogObject()) {
                // Serialises the whole ResponseEntity, headers and status included, not just the
                // body.
                logJsonObject(url, "RETURN OBJECT:", result);
            }

        } catch (Exception e) 
        {
            // result is non-null here only when the failure came after the exchange, for example
            // in cookie parsing or logging, so the status still reflects that response.
            if (result != null) {
                this.httpStatus = result.getStatusCode();
            }
            // Logged and then rethrown unchanged, so callers see the original exception type.
            this.restResponseErrorHandler.logRestClientException(e);
            throw e;
        }

        return result;
    }

    /**
     * Positional params are applied first, then map entries are appended as a query string; a null
     * or empty map adds nothing.
     */
    protected String urlFormat(String url,
                             final String[] params,
                             final HashMap<String, String> paramsMap) {
        if (params == null && paramsMap == null) {
            return url;
        }

        if (params != null) {
            // MessageFormat fills {0}, {1} and so on from params in order, and treats single
            // quotes in the URL as escapes.
            MessageFormat formatter = new MessageFormat(url);
            url = formatter.format(params);
        }

        if (paramsMap != null && !paramsMap.isEmpty()) {
            url = this.urlFormatMap(url, paramsMap);
        }

        return url;
    }

    /**
     * Keys and values are appended as given, so callers must pass them already encoded; their
     * order follows HashMap iteration.
     */
    protected String urlFormatMap(String url, final HashMap<String, String> paramsMap) {
        Iterator<Map.Entry<String,String>> iterator = paramsMap.entrySet().iterator();
        String attachParams = "?";

        // Example: /a with {x=1, y=2} builds /a?x=1&y=2&, and /a?z=0 builds /a?z=0&x=1&y=2&,
        // before the trailing & is cut.
        if (!url.contains("?")) {
            url = url.concat(attachParams);
        } else {
            attachParams = "&";
            url = url.concat(attachParams);
        }

        while (iterator.hasNext()) {
            Map.Entry<String, String> pair = iterator.next();

            url = url.concat(pair.getKey()).concat("=").concat(pair.getValue()).concat("&");
        }

        // erase & at the end
        return url.substring(0, url.length() - 1);
    }

    protected HttpEntity<I> setHttpEntity(final I body, final String cookieString, MediaType mediaType) {

        HttpHeaders headers = this.setHeaders(cookieString, mediaType);

        HttpEntity<I> entity;
        // case body is Void should not be sent into HttpEntity obj
        if (body == null || body instanceof Void) {
            entity = new HttpEntity<I>(headers);
        }
        else {
            entity = new HttpEntity<I>(body, headers);
        }

        return entity;
    }

    /**
     * Accept is always all media types. Content-Type comes from the media type passed in, which is
     * the configuration's unless setMediaType changed it.
     */
    protected HttpHeaders setHeaders(final String cookieString, MediaType mediaType) {
        List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
        acceptableMediaTypes.add(MediaType.ALL);

        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(acceptableMediaTypes);
        headers.setContentType(mediaType);

        if (cookieString != null) {
            headers.add("Cookie", cookieString);
        }

        return headers;
    }

    public RestCookie getResponseCookie() {
        return this.responseCookie;
    }

    /**
     * Overwrites the previous value under COOKIE in the app's default shared preferences; commit
     * writes synchronously.
     */
    protected void saveCookie(RestCookie restCookie) {
        SharedPreferences sharedPref = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(COOKIE, restCookie.getRawCookie());
        editor.commit();
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public MessageModel getMessageModel() {
        return this.restResponseErrorHandler == null ? null : this.restResponseErrorHandler.getMessageModel();
    }

    /**
     * A fresh ObjectMapper pretty-prints the value to standard output on each call. A
     * serialisation failure propagates, and inside doRestCall it fails the whole call.
     */
    private void logJsonObject(String url, String serviceTemplate, Object value) throws JsonProcessingException {
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        String json = ow.writeValueAsString(value);

        System.out.println(serviceTemplate + " url " + url + " obj " + json);
    }

}
