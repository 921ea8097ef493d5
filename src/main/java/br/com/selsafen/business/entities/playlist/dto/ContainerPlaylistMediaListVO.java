/*
 * Value object carrying a playlist together with a list of playlist media entries, each holding a
 * media item, a position and an id.
 */
package br.com.selsafen.business.entities.playlist.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContainerPlaylistMediaListVO extends ContainerPlaylistVO {

    @JsonProperty(required = false)
    private PlaylistMediaListDTO playlistMediaListDTO;

    public ContainerPlaylistMediaListVO() {
    }

    /**
     * The playlist goes to the base constructor first, then the list is stored as given.
     */
    public ContainerPlaylistMediaListVO(PlaylistDTO playlistDTO, PlaylistMediaListDTO playlistMediaListDTO) {
        super(playlistDTO);
        this.playlistMediaListDTO = playlistMediaListDTO;
    }

    public PlaylistMediaListDTO getPlaylistMediaListDTO() {
        return playlistMediaListDTO;
    }

    public void setPlaylistMediaListDTO(PlaylistMediaListDTO playlistMediaListDTO) {
        this.playlistMediaListDTO = playlistMediaListDTO;
    }
}
