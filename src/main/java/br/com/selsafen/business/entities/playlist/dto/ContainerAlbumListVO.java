/*
 * Value object pairing a playlist with an album list. The playlist sits in the inherited field and
 * the album list here, and either may stay null when absent from JSON.
 */
package br.com.selsafen.business.entities.playlist.dto;

import br.com.selsafen.business.entities.album.dto.AlbumListDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContainerAlbumListVO extends ContainerPlaylistVO {

    @JsonProperty(required = false)
    private AlbumListDTO albumListDTO;

    /**
     * Jackson needs this no-argument form to deserialize.
     */
    public ContainerAlbumListVO() {
    }

    public ContainerAlbumListVO(PlaylistDTO playlistDTO, AlbumListDTO albumListDTO) {
        super(playlistDTO);
        this.albumListDTO = albumListDTO;
    }

    public AlbumListDTO getAlbumListDTO() {
        return albumListDTO;
    }

    public void setAlbumListDTO(AlbumListDTO albumListDTO) {
        this.albumListDTO = albumListDTO;
    }

}
