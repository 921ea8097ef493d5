package br.com.selsafen.business.entities.token.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown response fields are ignored, so fields added by the server don't break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenStreamingResponseDTO {

    /**
     * All fields are optional. Any of them is null when the response leaves it out.
     */
    @JsonProperty(required = false)
    private String mediaPath;

    @JsonProperty(required = false)
    private TokenDTO token;

    @JsonProperty(required = false)
    private String url;

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * @return the token
     */
    public TokenDTO getToken() {
        return token;
    }

    /**
     * @param token
     *            the token to set
     */
    public void setToken(final TokenDTO token) {
        this.token = token;
    }

    /**
     * @return the mediaPath
     */
    public String getMediaPath() {
        return mediaPath;
    }

    /**
     * @param mediaPath
     *            the mediaPath to set
     */
    public void setMediaPath(final String mediaPath) {
        this.mediaPath = mediaPath;
    }

}
