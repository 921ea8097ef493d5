package br.com.selsafen.business.entities.media.rest.handler.helper;

import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;
import br.com.selsafen.business.entities.genre.wrapper.GenreRelatedWrapper;
import br.com.selsafen.business.entities.media.dto.MediaArtistDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.wrapper.MediaAlbumWrapper;
import br.com.selsafen.business.entities.media.wrapper.MediaArtistWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper que abstrai métodos utilitários para o tratamento de dependências entre filhos de Media.
 */
public class MediaDependencyHelper {

	/**
	 * Resolve álbum de uma lista de DTO's de Media. 
	 * @param mediaList Lista de DTO's de Media.
	 * @return Resolução de álbum.
	 */
	public static List<Album> resolveAlbumDependencies(final List<MediaDTO> mediaList) {
		// Collects distinct albums across all medias. Null or empty input yields an empty list,
		// never null.
		List<Album> result = new ArrayList<Album>();

		if (mediaList == null || mediaList.isEmpty())
			return result;

		for (final MediaDTO dto : mediaList) {
			// getAlbums appends to the list it is given and returns that same list.
			result = getAlbums(result, dto);
		}

		return result;
	}
	
	/**
	 * Resolve álbum para uma DTO de Media. 
	 * @param mediaDTO DTO de Media.
	 * @return Resolução de álbum.
	 */
	public static List<Album> resolveAlbumDependencies(final MediaDTO mediaDTO) {
		// Always starts from a new list, so a null DTO gives an empty result.
		List<Album> result = new ArrayList<Album>();
		return getAlbums(result, mediaDTO);
	}
	
	/**
	 * Resolve artista de uma lista de DTO's de Media. 
	 * @param mediaList Lista de DTO's de Media.
	 * @return Resolução de artista.
	 */
	public static List<Artist> resolveArtistDependencies(final List<MediaDTO> mediaList) {
		List<Artist> result = new ArrayList<Artist>();

		if (mediaList == null || mediaList.isEmpty())
			return result;

		for (final MediaDTO dto : mediaList) {
			// An artist shared by several medias appears once, at the position where it was first
			// seen.
			result = getArtists(result, dto.getArtists());
		}

		return result;
	}

	/**
	 * Resolve artista de uma DTO de Media. 
	 * @param mediaDTO DTO de Media.
	 * @return Resolução de artista.
	 */
	public static List<Artist> resolveArtistDependencies(final MediaDTO mediaDTO) {
		List<Artist> result = new ArrayList<Artist>();
		// Unlike the album overload, mediaDTO must not be null here, because getArtists is called
		// on it directly.
		return getArtists(result, mediaDTO.getArtists());
	}
	
	/**
	 * Resolve gênero relacionado de uma lista de DTO's de Media. 
	 * @param mediaList Lista de DTO's de Media.
	 * @return Resolução de gênero relacionado.
	 */
	public static List<GenreRelated> resolveGenreRelatedDependencies(final List<MediaDTO> mediaList) {
		List<GenreRelated> result = new ArrayList<GenreRelated>();

		if (mediaList == null || mediaList.isEmpty())
			return result;

		for (final MediaDTO dto : mediaList) {
			result = getGenres(result, dto.getGenres());
		}

		return result;
	}
	
	/**
	 * Resolve gênero relacionado de uma Media.
	 * @param mediaDTO DTO de Media.
	 * @return Resolução de gênero relacionado.
	 */
	public static List<GenreRelated> resolveGenreRelatedDependencies(final MediaDTO mediaDTO) {
		List<GenreRelated> result = new ArrayList<GenreRelated>();
		// mediaDTO must not be null here, because getGenres is called on it directly.
		return getGenres(result, mediaDTO.getGenres());
	}

	/**
	 * A null DTO leaves the list as it is.
	 */
	private static List<Album> getAlbums(List<Album> albumList, final MediaDTO mediaDTO) {
		if (mediaDTO == null) 
			return albumList;

		Album album = MediaAlbumWrapper.wrapMediaAlbumDTO(mediaDTO);

		// Duplicates are detected with Album.equals. Each check scans the whole list, so n medias
		// cost up to n² comparisons.
		if (!albumList.contains(album))
			albumList.add(album);

		return albumList;
	}

	/**
	 * Null or empty artist lists add nothing. Duplicates are detected with Artist.equals.
	 */
	private static List<Artist> getArtists(List<Artist> artistList, final List<MediaArtistDTO> mediaArtistList) {
		if (mediaArtistList == null || mediaArtistList.isEmpty()) {
			return artistList;
		}

		for (final MediaArtistDTO mediaArtistDTO : mediaArtistList) {
			Artist artist = MediaArtistWrapper.wrapMediaArtistDTO(mediaArtistDTO);

			if (!artistList.contains(artist))
				artistList.add(artist);
		}	
		
		return artistList;
	}

	/**
	 * Null or empty genre lists add nothing. Duplicates are detected with GenreRelated.equals.
	 */
	private static List<GenreRelated> getGenres(List<GenreRelated> genreList, final List<GenreRelatedDTO> genreRelatedList) {
		if (genreRelatedList == null || genreRelatedList.isEmpty())
			return genreList;

		for (final GenreRelatedDTO genreDTO : genreRelatedList) {
			GenreRelated genre = GenreRelatedWrapper.castGenreRelated(genreDTO);

			if (!genreList.contains(genre))
				genreList.add(genre);
		}
		
		return genreList;
	}

}
