package br.com.selsafen.business.entities.playlist.enums;

/**
 * Playlist stores this by constant name, so renaming a constant breaks stored rows.
 */
public enum PlaylistVisibility {

	/**
	 * Playlist Privada
	 */
	PRIVATE,
	/**
	 * Playlist Publica
	 */
	PUBLIC;

}
