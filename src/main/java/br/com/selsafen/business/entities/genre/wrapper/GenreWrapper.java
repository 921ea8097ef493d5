/*
 * Walks deserialized genre DTOs and replaces each highlight list with the list returned by
 * HighlightWrapper.castReferenceObject. Each method mutates the DTO it receives and returns that
 * same instance. The Jackson and reflection exceptions these methods declare are passed up to the
 * caller.
 */
package br.com.selsafen.business.entities.genre.wrapper;

import br.com.selsafen.business.entities.genre.dto.GenreDTO;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedExplorerDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;
import br.com.selsafen.business.entities.highlights.dto.HighlightHomeDTO;
import br.com.selsafen.business.entities.highlights.wrapper.HighlightWrapper;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.List;

/**
 * Classe para casting de aninhamento das configurações da famíla de hierarquia;
 * 
 */
public class GenreWrapper {

	/**
	 * genreDTO must be non-null because getHighlights is called on it directly. Its highlights
	 * list is swapped for the converted one.
	 */
	public static GenreDTO castHighlights(GenreDTO genreDTO) 
			throws JsonParseException, JsonMappingException, IOException, InstantiationException, IllegalAccessException{
		
		List<HighlightDTO> highlightList =  genreDTO.getHighlights();
		genreDTO.setHighlights(HighlightWrapper.castReferenceObject(highlightList));
		
		return genreDTO;
	}

	/**
	 * The highlights object of the explorer DTO holds six separate lists: playlist, radio,
	 * release, secondary, top and video. Each one is read before any is replaced and is then set
	 * back after conversion.
	 */
	public static GenreRelatedExplorerDTO castHighlights(
			GenreRelatedExplorerDTO genreRelatedExplorerDTO)
			throws JsonParseException, JsonMappingException, IOException,
			InstantiationException, IllegalAccessException {

		HighlightHomeDTO highlightGenreDTO =  genreRelatedExplorerDTO.getHighlights();
		// When the response has no highlights object, the DTO is returned unchanged. The six lists
		// are not checked for null here.
		if (highlightGenreDTO != null) {
			List<HighlightDTO> playlists	= highlightGenreDTO.getPlaylistList();
			List<HighlightDTO> radios 		= highlightGenreDTO.getRadioList();
			List<HighlightDTO> releases 	= highlightGenreDTO.getReleaseList();
			List<HighlightDTO> secondary 	= highlightGenreDTO.getSecondaryList();
			List<HighlightDTO> top 			= highlightGenreDTO.getTopList();
			List<HighlightDTO> videos		= highlightGenreDTO.getVideoList();

			/* correcoes de playlists linkadas generico*/
			highlightGenreDTO.setPlaylistList(HighlightWrapper.castReferenceObject(playlists));

			/* correcoes de radios linkadas generico*/
			highlightGenreDTO.setRadioList(HighlightWrapper.castReferenceObject(radios));

			/* correcoes de releases linkadas generico*/
			highlightGenreDTO.setReleaseList(HighlightWrapper.castReferenceObject(releases));

			/* correcoes de secundario linkadas generico*/
			highlightGenreDTO.setSecondaryList(HighlightWrapper.castReferenceObject(secondary));

			/* correcoes de top linkadas generico*/
			highlightGenreDTO.setTopList(HighlightWrapper.castReferenceObject(top));

			/* correcoes de videos linkadas generico*/
			highlightGenreDTO.setVideoList(HighlightWrapper.castReferenceObject(videos));
		}
		return genreRelatedExplorerDTO;
	}

}
