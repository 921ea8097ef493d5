/*
 * Holds two editorial playlist DTOs as an android.util.Pair built in the constructor. Pair's first
 * and second fields are final, so swapping one item means passing a whole new Pair to the setter.
 */
package br.com.selsafen.business.entities.editorialplaylist.dto;

import android.util.Pair;

public class EditorialPlaylistPairDTO {
    
    private Pair<EditorialPlaylistDTO, EditorialPlaylistDTO> editorialPlaylistsPair;
    
    public EditorialPlaylistPairDTO(EditorialPlaylistDTO first, EditorialPlaylistDTO second) {
        editorialPlaylistsPair = new Pair<EditorialPlaylistDTO, EditorialPlaylistDTO>(first, second);
    }
    
    public Pair<EditorialPlaylistDTO, EditorialPlaylistDTO> getEditorialPlaylistsPair() {
        return editorialPlaylistsPair;
    }
    
    public void setEditorialPlaylistsPair(Pair<EditorialPlaylistDTO, EditorialPlaylistDTO> editorialPlaylistsPair) {
        this.editorialPlaylistsPair = editorialPlaylistsPair;
    }
    
}
