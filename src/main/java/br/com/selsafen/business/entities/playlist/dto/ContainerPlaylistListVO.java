/*
 * Value object carrying one playlist together with a list of further playlists; the single
 * playlist is held by the base class.
 */
package br.com.selsafen.business.entities.playlist.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContainerPlaylistListVO extends ContainerPlaylistVO {

    /**
     * Optional in JSON and stays null when the key is missing; unknown keys are skipped by the
     * class annotation.
     */
    @JsonProperty(required = false)
    private PlaylistListDTO playlistListDTO;

    public ContainerPlaylistListVO() {
    }

    public ContainerPlaylistListVO(PlaylistDTO playlistDTO, PlaylistListDTO playlistListDTO) {
        super(playlistDTO);
        this.playlistListDTO = playlistListDTO;
    }

    public PlaylistListDTO getPlaylistListDTO() {
        return playlistListDTO;
    }

    public void setPlaylistListDTO(PlaylistListDTO playlistListDTO) {
        this.playlistListDTO = playlistListDTO;
    }
}
