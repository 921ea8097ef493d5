/*
 * A concrete ArrayList of artist DTOs, keeping its element type at runtime.
 */
package br.com.selsafen.business.entities.media.dto;

import java.util.ArrayList;

public class MediaArtistListDTO extends ArrayList<MediaArtistDTO>{

	private static final long serialVersionUID = 1L;
	
}
