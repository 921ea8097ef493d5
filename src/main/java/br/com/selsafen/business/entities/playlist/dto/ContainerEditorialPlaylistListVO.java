/*
 * Value object pairing a playlist with an editorial playlist list, in the same pattern as the
 * other container subclasses: the base holds the playlist and this class adds one list.
 */
package br.com.selsafen.business.entities.playlist.dto;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistListDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContainerEditorialPlaylistListVO extends ContainerPlaylistVO {

    @JsonProperty(required = false)
    private EditorialPlaylistListDTO editorialPlaylistListDTO;

    /**
     * Used by Jackson when reading JSON; both fields start null.
     */
    public ContainerEditorialPlaylistListVO() {
    }

    /**
     * Either argument may be null; nothing is checked or copied.
     */
    public ContainerEditorialPlaylistListVO(PlaylistDTO playlistDTO, EditorialPlaylistListDTO editorialPlaylistListDTO) {
        super(playlistDTO);
        this.editorialPlaylistListDTO = editorialPlaylistListDTO;
    }

    public EditorialPlaylistListDTO getEditorialPlaylistListDTO() {
        return editorialPlaylistListDTO;
    }

    public void setEditorialPlaylistListDTO(EditorialPlaylistListDTO editorialPlaylistListDTO) {
        this.editorialPlaylistListDTO = editorialPlaylistListDTO;
    }

}
