/*
 * A concrete ArrayList of album DTOs, keeping its element type at runtime.
 */
package br.com.selsafen.business.entities.media.dto;

import java.util.ArrayList;

public class MediaAlbumListDTO extends ArrayList<MediaAlbumDTO>{

	private static final long serialVersionUID = 1L;
}
