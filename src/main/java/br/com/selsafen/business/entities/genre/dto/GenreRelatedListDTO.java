/*
 * Concrete non-generic list of GenreRelatedDTO elements; all behavior comes from ArrayList.
 */
package br.com.selsafen.business.entities.genre.dto;

import java.util.ArrayList;

public class GenreRelatedListDTO extends ArrayList<GenreRelatedDTO>{
	private static final long serialVersionUID = 1L;
}
