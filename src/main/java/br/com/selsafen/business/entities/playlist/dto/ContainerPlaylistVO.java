/*
 * Abstract base for the container value objects, holding the playlist they share; the container
 * classes here each add one list beside it.
 */
package br.com.selsafen.business.entities.playlist.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class ContainerPlaylistVO {

    @JsonProperty(required = false)
    private PlaylistDTO playlistDTO;

    /**
     * Subclass no-argument constructors rely on this one for Jackson deserialization.
     */
    public ContainerPlaylistVO() {
    }

    public ContainerPlaylistVO(PlaylistDTO playlistDTO) {
        this.playlistDTO = playlistDTO;
    }

    public PlaylistDTO getPlaylistDTO() {
        return playlistDTO;
    }

    public void setPlaylistDTO(PlaylistDTO playlistDTO) {
        this.playlistDTO = playlistDTO;
    }
}
