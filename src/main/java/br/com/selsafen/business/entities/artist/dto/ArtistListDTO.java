/*
 * Gives a named list of ArtistDTO whose element type is fixed by its superclass.
 */
package br.com.selsafen.business.entities.artist.dto;

import java.util.ArrayList;

public class ArtistListDTO extends ArrayList<ArtistDTO> {

	private static final long serialVersionUID = 1L;
}
