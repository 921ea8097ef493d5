/*
 * Converts artist data between MediaArtistDTO and the Artist and MediaArtist entities, passing
 * image lists through ImageWrapper in both directions. The list methods map element by element
 * through the single-item methods, so a null from those ends up as a null list entry.
 */
package br.com.selsafen.business.entities.media.wrapper;

import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.image.wrapper.ImageWrapper;
import br.com.selsafen.business.entities.media.dto.MediaArtistDTO;
import br.com.selsafen.business.entities.media.dto.MediaArtistListDTO;
import br.com.selsafen.business.entities.media.entity.MediaArtist;

import java.util.ArrayList;
import java.util.List;

public class MediaArtistWrapper
{
	/**
	 * A null input gives null and an empty input gives an empty list; the list DTO is iterated
	 * directly with for-each.
	 */
	public static List<Artist> wrapMediaArtistListDTO(MediaArtistListDTO mediaArtistListDTO)
	{
		List<Artist> artists = null;
		if (mediaArtistListDTO != null)
		{
			artists = new ArrayList<Artist>();
			for (MediaArtistDTO dto : mediaArtistListDTO)
			{
				artists.add(wrapMediaArtistDTO(dto));
			}
		}
		return artists;
	}

	public static Artist wrapMediaArtistDTO(MediaArtistDTO mediaArtistDTO)
	{
		Artist artist = null;
		if (mediaArtistDTO != null)
		{
			artist = new Artist();
			artist.setUid(mediaArtistDTO.getUid());
			artist.setName(mediaArtistDTO.getName());
			// Images are wrapped only when at least one exists, so an empty DTO list leaves the
			// artist's images unset rather than empty.
			if (mediaArtistDTO.getImages() != null && mediaArtistDTO.getImages().size() > 0)
			{
				artist.setImages(ImageWrapper.wrapListDTO(mediaArtistDTO.getImages()));
			}
		}
		return artist;
	}

	/**
	 *
	 * @param entityList List of mediaArtist entity.
	 * @return List of MediaArtistDTO
	 */
	public static List<MediaArtistDTO> wrapMediaArtistList(List<MediaArtist> entityList) {
		List<MediaArtistDTO> result = null;
		// Both null and empty input give null, unlike wrapMediaArtistListDTO.
		if (entityList != null && entityList.isEmpty() == false) {
			result = new ArrayList<>();
			for (MediaArtist entity : entityList) {
				result.add(wrapMediaArtist(entity));
			}
		}
		return result;
	}
	/**
	 *
	 * @param entity MediaArtist entity.
	 * @return MediaArtistDTO object
	 */
	public static MediaArtistDTO wrapMediaArtist(MediaArtist entity) {
		MediaArtistDTO dto = null;
		// An entity with no linked Artist yields null, which wrapMediaArtistList then adds to its
		// result as a null entry.
		if (entity != null && entity.getArtist() != null) {
			dto = new MediaArtistDTO();
			dto.setName(entity.getArtist().getName());
			dto.setUid(entity.getArtist().getUid());
			// The artist's image collection is handed to ImageWrapper.wrapList as a raw List.
			dto.setImages(ImageWrapper.wrapList((List) entity.getArtist().getImages()));
		}
		return dto;
	}
}
