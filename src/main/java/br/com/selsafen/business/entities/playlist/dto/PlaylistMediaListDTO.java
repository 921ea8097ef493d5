/*
 * Named list type for a JSON array of playlist media entries; serialVersionUID is needed because
 * ArrayList is Serializable.
 */
package br.com.selsafen.business.entities.playlist.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistMediaListDTO extends ArrayList<PlaylistMediaDTO> {

    private static final long serialVersionUID = 1L;

}
