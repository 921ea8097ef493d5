package br.com.selsafen.business.entities.search.wrapper;

import br.com.selsafen.business.base.mapper.BaseDTOMapper;
import br.com.selsafen.business.base.mapper.SearchDTOMapper;
import br.com.selsafen.business.base.mapper.SearchMediaDTOMapper;
import br.com.selsafen.business.bo.user.dto.UserProfileDTO;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.search.dto.SearchDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.List;

/**
 * The Class SearchWrapper.
 */
public class SearchWrapper {

	/**
	 * Cast reference object dto.
	 *
	 * @param searchIn the search in
	 * @return the search dto
	 * @throws JsonParseException the json parse exception
	 * @throws JsonMappingException the json mapping exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws InstantiationException the instantiation exception
	 * @throws IllegalAccessException the illegal access exception
	 */
	public static synchronized SearchDTO castReferenceObjectDTO(SearchDTO searchIn) throws JsonParseException,
				JsonMappingException, IOException, InstantiationException, IllegalAccessException {
		// Replaces each result's raw entity with a DTO of its entity type, in place, and returns
		// the same object; null input or null results come back unchanged. The method is static
		// synchronized, so all calls share one lock on the class.
		if (searchIn != null && searchIn.getResults() != null) {
			// Size is read once; the loop writes through the same list it reads.
			int size = searchIn.getResults().size();
			List<SearchItemDTO> searchItemList = searchIn.getResults();
			for (int position = 0; position < size; position++) {
				// A null entity type throws NullPointerException from this switch; types not
				// listed keep their raw entity.
				switch (searchItemList.get(position).getEntityType()) {
					case ALBUM:
						AlbumDTO album = (AlbumDTO) SearchDTOMapper.searchDTOMapper(searchItemList.get(position).getEntity(), AlbumDTO.class);
						searchIn.getResults().get(position).setEntity(album);
						break;
					case ARTIST:
						ArtistDTO artist = (ArtistDTO) SearchDTOMapper.searchDTOMapper(searchItemList.get(position).getEntity(), ArtistDTO.class);
						searchIn.getResults().get(position).setEntity(artist);
						break;
					case MEDIA:
						// Media items go through their own mapper, which takes no target class.
						MediaDTO media = (MediaDTO) SearchMediaDTOMapper.searchDTOMapper(searchItemList.get(position).getEntity());
						searchIn.getResults().get(position).setEntity(media);
						break;
					case PLAYLIST:
						PlaylistDTO playlist = (PlaylistDTO) SearchDTOMapper.searchDTOMapper(searchItemList.get(position).getEntity(), PlaylistDTO.class);
						searchIn.getResults().get(position).setEntity(playlist);
						break;
					case EDITORIAL_PLAYLIST:
						EditorialPlaylistDTO editorial = (EditorialPlaylistDTO) SearchDTOMapper.searchDTOMapper(searchItemList.get(position).getEntity(),
									EditorialPlaylistDTO.class);
						searchIn.getResults().get(position).setEntity(editorial);
						break;
					case USER_PROFILE:
						// User profiles use a different mapper from the other types.
						UserProfileDTO userProfile = (UserProfileDTO) BaseDTOMapper.gemersonMapper(searchItemList.get(position).getEntity(), UserProfileDTO.class);
						searchIn.getResults().get(position).setEntity(userProfile);
						break;
					default:
						break;
				}
			}
		}
		return searchIn;
	}

	/**
	 * Cast reference object dto jackson.
	 *
	 * @param searchIn the search in
	 * @return the search item dto
	 * @throws JsonParseException the json parse exception
	 * @throws JsonMappingException the json mapping exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws InstantiationException the instantiation exception
	 * @throws IllegalAccessException the illegal access exception
	 */
	public static SearchItemDTO castReferenceObjectDTOJackson(SearchItemDTO searchIn) throws JsonParseException,
				JsonMappingException, IOException, InstantiationException, IllegalAccessException {
		// Converts a single item in place with the Jackson-based mapper for every type; a null
		// item or null entity is returned unchanged. Not synchronized, unlike the list variant.
		if (searchIn != null && searchIn.getEntity() != null) {
			searchIn.getEntityType();
			// A null entity type throws NullPointerException here; unlisted types keep their raw
			// entity.
			switch (searchIn.getEntityType()) {
				case ALBUM:
					AlbumDTO album = BaseDTOMapper.jacksonMapper(searchIn.getEntity(), AlbumDTO.class);
					searchIn.setEntity(album);
					break;
				case ARTIST:
					ArtistDTO artist = BaseDTOMapper.jacksonMapper(searchIn.getEntity(), ArtistDTO.class);
					searchIn.setEntity(artist);
					break;
				case MEDIA:
					MediaDTO media = BaseDTOMapper.jacksonMapper(searchIn.getEntity(), MediaDTO.class);
					searchIn.setEntity(media);
					break;
				case PLAYLIST:
					PlaylistDTO playlist = BaseDTOMapper.jacksonMapper(searchIn.getEntity(), PlaylistDTO.class);
					searchIn.setEntity(playlist);
					break;
				case EDITORIAL_PLAYLIST:
					EditorialPlaylistDTO editorial = BaseDTOMapper.jacksonMapper(searchIn.getEntity(), EditorialPlaylistDTO.class);
					searchIn.setEntity(editorial);
					break;
				case USER_PROFILE:
					UserProfileDTO userProfile = BaseDTOMapper.jacksonMapper(searchIn.getEntity(), UserProfileDTO.class);
					searchIn.setEntity(userProfile);
					break;
				default:
					break;
			}
		}
		return searchIn;
	}
}
