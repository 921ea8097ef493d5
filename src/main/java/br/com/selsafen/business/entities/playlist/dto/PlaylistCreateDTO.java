/*
 * Request body for creating a playlist: the playlist details, its media entries and a visibility
 * choice, mapped from JSON by Jackson with unknown keys ignored.
 */
package br.com.selsafen.business.entities.playlist.dto;

import br.com.selsafen.business.bo.user.enums.VisibilityType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistCreateDTO {

    @JsonProperty(required = false)
    private List<PlaylistMediaDTO> medias;

    @JsonProperty(required = false)
    private PlaylistDTO playlist;

    /**
     * Typed as VisibilityType, not the PlaylistVisibility enum used inside PlaylistDTO, so the two
     * visibility values are separate and may disagree.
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
