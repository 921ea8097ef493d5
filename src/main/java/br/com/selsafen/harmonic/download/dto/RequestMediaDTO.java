/*
 * Jackson-mapped holder for a single media id; unknown JSON properties are skipped rather than
 * failing deserialization.
 */
package br.com.selsafen.harmonic.download.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestMediaDTO {
    /**
     * Mapped under its field name, mediaId.
     */
    @JsonProperty
    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
