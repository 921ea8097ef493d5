/*
 * Same shape as PlaylistCreateDTO: a playlist, its media entries and a visibility value, mapped
 * from JSON with unknown keys ignored. The two classes share no base type.
 */
package br.com.selsafen.business.entities.playlist.dto;

import br.com.selsafen.business.bo.user.enums.VisibilityType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistPageDTO {

    /**
     * Null when absent from JSON; an empty array gives an empty list instead.
     */
    @JsonProperty(required = false)
    private List<PlaylistMediaDTO> medias;

    @JsonProperty(required = false)
    private PlaylistDTO playlist;

    /**
     * VisibilityType here, separate from the PlaylistVisibility held in the nested playlist.
     */
    @JsonProperty
    private VisibilityType visibility;

    public List<PlaylistMediaDTO> getMedias() {
        return medias;
    }

    public void setMedias(List<PlaylistMediaDTO> medias) {
        this.medias = medias;
    }

    public PlaylistDTO getPlaylist() {
        return playlist;
    }

    public void setPlaylist(PlaylistDTO playlist) {
        this.playlist = playlist;
    }

    public VisibilityType getVisibility() {
        return visibility;
    }

    public void setVisibility(VisibilityType visibility) {
        this.visibility = visibility;
    }
}
