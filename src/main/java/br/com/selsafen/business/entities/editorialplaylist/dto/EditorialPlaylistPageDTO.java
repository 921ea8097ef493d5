/*
 * Groups one editorial playlist's data with its media list as a single JSON object. Both
 * properties are optional and unknown ones are ignored, so either may be null after binding.
 */
package br.com.selsafen.business.entities.editorialplaylist.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EditorialPlaylistPageDTO {
    
    // Informações diversas da playlist
    @JsonProperty(required = false)
    private EditorialPlaylistDTO editorialPlaylist;
    /**
     * Holds EditorialPlaylistMediaDTO entries, separate from the playlist's own mediasAmount
     * counts.
     */
    @JsonProperty(required = false)
    private List<EditorialPlaylistMediaDTO> medias;
    
    public EditorialPlaylistDTO getEditorialPlaylist() {
        return editorialPlaylist;
    }
    
    public void setEditorialPlaylist(EditorialPlaylistDTO editorialPlaylist) {
        this.editorialPlaylist = editorialPlaylist;
    }
    
    public List<EditorialPlaylistMediaDTO> getMedias() {
        return medias;
    }
    
    public void setMedias(List<EditorialPlaylistMediaDTO> medias) {
        this.medias = medias;
    }
    
}
