package br.com.selsafen.harmonic.download.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of the download request (POST /mediasDownloads): the uid and the hash the download of
 * the media file is asked with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadMediaDTO {
    @JsonProperty
    private String uid;

    @JsonProperty
    private String hash;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
