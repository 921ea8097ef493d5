/*
 * Named list of playlists for JSON arrays, a distinct type from PlaylistListDTO despite having the
 * same element type.
 */
package br.com.selsafen.business.entities.playlist.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistMinhasPlaylistsDTO extends ArrayList<PlaylistDTO> {

    private static final long serialVersionUID = 1L;

}
