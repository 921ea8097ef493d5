/*
 * Value object pairing a playlist with a media list. The base class keeps the playlist and this
 * class keeps one list, and both can be set after construction.
 */
package br.com.selsafen.business.entities.playlist.dto;

import br.com.selsafen.business.entities.media.dto.MediaListDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContainerMediaListVO extends ContainerPlaylistVO {

    @JsonProperty(required = false)
    private MediaListDTO mediaListDTO;

    public ContainerMediaListVO() {
    }

    /**
     * Stores the given list reference directly, without copying or null checks.
     */
    public ContainerMediaListVO(PlaylistDTO playlistDTO, MediaListDTO mediaListDTO) {
        super(playlistDTO);
        this.mediaListDTO = mediaListDTO;
    }

    public MediaListDTO getMediaListDTO() {
        return mediaListDTO;
    }

    public void setMediaListDTO(MediaListDTO mediaListDTO) {
        this.mediaListDTO = mediaListDTO;
    }
}
