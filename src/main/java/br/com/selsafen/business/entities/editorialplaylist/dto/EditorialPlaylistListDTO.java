/*
 * An ArrayList of playlist DTOs given its own class name, with no added behavior.
 */
package br.com.selsafen.business.entities.editorialplaylist.dto;

import java.util.ArrayList;

public class EditorialPlaylistListDTO
    extends ArrayList<EditorialPlaylistDTO> {
    
    private static final long serialVersionUID = 1L;
}
