/*
 * Named ArrayList of AlbumDTO that gives album lists a concrete, non-generic type.
 */
package br.com.selsafen.business.entities.album.dto;

import java.util.ArrayList;

public class AlbumListDTO extends ArrayList<AlbumDTO> {
	private static final long serialVersionUID = 1L;
}
