/*
 * A concrete ArrayList of media DTOs, keeping its element type at runtime.
 */
package br.com.selsafen.business.entities.media.dto;

import java.util.ArrayList;

public class MediaListDTO extends ArrayList<MediaDTO>{

	private static final long serialVersionUID = 1L;
	
}
