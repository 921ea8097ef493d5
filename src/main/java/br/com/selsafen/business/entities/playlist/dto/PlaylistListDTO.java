/*
 * Named list type for a plain JSON array of playlists.
 */
package br.com.selsafen.business.entities.playlist.dto;

import java.util.ArrayList;

public class PlaylistListDTO extends ArrayList<PlaylistDTO> {

    private static final long serialVersionUID = 1L;

}
