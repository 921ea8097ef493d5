package br.com.selsafen.business.entities.genre.dto;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightHomeDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Classe integração com o ws que retorna os dados do GenreRelatedExplorer
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenreRelatedExplorerDTO {

	/**
	 * Every field stays null when the response omits it, so lists must be checked before
	 * iterating. Unknown fields are skipped.
	 */
	@JsonProperty
	private HighlightHomeDTO highlights;

	@JsonProperty
	private List<MediaDTO> topVideos;

	@JsonProperty
	private List<MediaDTO> topAudios;

	@JsonProperty
	private List<EditorialPlaylistDTO> lastPlaylists;

	@JsonProperty
	private GenreRelatedDTO genreRelated;

	/**
	 * @return the highlights
	 */
	public HighlightHomeDTO getHighlights() {
		return highlights;
	}

	/**
	 * @param highlights
	 *            the highlights to set
	 */
	public void setHighlights(HighlightHomeDTO highlights) {
		this.highlights = highlights;
	}

	/**
	 * @return the topVideos
	 */
	public List<MediaDTO> getTopVideos() {
		// The stored list itself is returned, not a copy, so changes made by the caller alter this
		// DTO. The same holds for the other list getters.
		return topVideos;
	}

	/**
	 * @param topVideos
	 *            the topVideos to set
	 */
	public void setTopVideos(List<MediaDTO> topVideos) {
		this.topVideos = topVideos;
	}

	/**
	 * @return the topAudios
	 */
	public List<MediaDTO> getTopAudios() {
		return topAudios;
	}

	/**
	 * @param topAudios
	 *            the topAudios to set
	 */
	public void setTopAudios(List<MediaDTO> topAudios) {
		this.topAudios = topAudios;
	}

	/**
	 * @return the lastPlaylists
	 */
	public List<EditorialPlaylistDTO> getLastPlaylists() {
		return lastPlaylists;
	}

	/**
	 * @param lastPlaylists
	 *            the lastPlaylists to set
	 */
	public void setLastPlaylists(List<EditorialPlaylistDTO> lastPlaylists) {
		this.lastPlaylists = lastPlaylists;
	}

	/**
	 * @return the genreRelated
	 */
	public GenreRelatedDTO getGenreRelated() {
		return genreRelated;
	}

	/**
	 * @param genreRelated
	 *            the genreRelated to set
	 */
	public void setGenreRelated(GenreRelatedDTO genreRelated) {
		this.genreRelated = genreRelated;
	}
}
