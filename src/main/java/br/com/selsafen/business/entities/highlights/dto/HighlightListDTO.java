package br.com.selsafen.business.entities.highlights.dto;

import java.util.ArrayList;

/**
 * Esta dto representa uma lista de highlights dentro do JSON
 * retornado da API Rest
 * 
 */
public class HighlightListDTO extends ArrayList<HighlightDTO> {

	/**
	 * Kept at 1 because ArrayList is Serializable. Change it only if the serialized form changes.
	 */
	private static final long serialVersionUID = 1L;
	
}
