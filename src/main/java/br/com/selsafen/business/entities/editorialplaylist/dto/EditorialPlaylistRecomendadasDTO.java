/*
 * An ArrayList of playlist DTOs annotated to ignore unknown JSON properties, with no other added
 * behavior.
 */
package br.com.selsafen.business.entities.editorialplaylist.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EditorialPlaylistRecomendadasDTO
    extends ArrayList<EditorialPlaylistDTO> {
    
    private static final long serialVersionUID = 1L;
    
    
}
