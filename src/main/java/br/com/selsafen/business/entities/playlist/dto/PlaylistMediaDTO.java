/*
 * One media item placed in a playlist, with its position and identifier, read from JSON by Jackson
 * with unknown keys skipped.
 */
package br.com.selsafen.business.entities.playlist.dto;

import br.com.selsafen.business.entities.media.dto.MediaDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistMediaDTO {

    /**
     * Serialized under the key mediaVO, taken from the field name.
     */
    @JsonProperty
    private MediaDTO mediaVO;

    /**
     * Boxed, so it stays null when JSON omits it rather than defaulting to 0.
     */
    @JsonProperty
    private Integer position;

    @JsonProperty
    private String uid;

    public PlaylistMediaDTO() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public MediaDTO getMediaVO() {
        return mediaVO;
    }

    public void setMediaVO(MediaDTO mediaVO) {
        this.mediaVO = mediaVO;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
