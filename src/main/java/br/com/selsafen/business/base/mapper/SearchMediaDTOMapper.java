/*
 * Converts one search result, already deserialized into a tree of LinkedHashMap and ArrayList
 * values, into a MediaDTO and returns it cast to the caller's ISearchDTO type. searchDTOMapper
 * reads flat fields through MapperUtil and hands nested sections (album, artists, genres, label,
 * media type, permissions) to private static helpers. Each helper catches its own exceptions and
 * falls back to null or a default, so one malformed section does not abort the rest of the
 * mapping. The class holds no state, so calls are independent.
 */
package br.com.selsafen.business.base.mapper;

import br.com.selsafen.business.base.vo.ISearchDTO;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.dto.MediaAlbumDTO;
import br.com.selsafen.business.entities.media.dto.MediaArtistDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.recorderlabel.dto.RecordLabelRelatedDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A ideia dessa classe aqui é fazer o parser do rest pro objetos.
 */
public class SearchMediaDTOMapper {

	/**
	 * A null json returns an empty MediaDTO. A json that is not a LinkedHashMap (a plain HashMap,
	 * say) throws ClassCastException on the cast below. The unchecked cast of the result means a
	 * caller whose T is not a supertype of MediaDTO gets a ClassCastException at its own
	 * assignment, not here.
	 */
	public static <T extends ISearchDTO> T searchDTOMapper(Object json) throws InstantiationException, IllegalAccessException {
		MediaDTO mediaDTO = new MediaDTO();
		@SuppressWarnings("unchecked")
		LinkedHashMap<String, Object> mapReferenceObject = (LinkedHashMap<String, Object>) json;

		if(mapReferenceObject != null) {
			/** ALBUM **/
			mediaDTO.setAlbum(parseAlbum(mapReferenceObject));

			/** ARTIST **/
			mediaDTO.setArtists(parseArtist(mapReferenceObject));

			/** AUDIOS AMOUNT **/
			try {
				// "mediasAmount" may be a single number or a per-type map. The map form is read
				// only when getInteger throws.
				mediaDTO.setAudiosAmount(MapperUtil.getInteger(mapReferenceObject, "mediasAmount"));

			} catch (Exception e) {
				try {
					@SuppressWarnings("unchecked")
					Map<MediaType, Integer> mapMediaAmount =  (Map<MediaType, Integer>) mapReferenceObject.get("mediasAmount");
					if(mapMediaAmount != null) {
						// A missing AUDIO or VIDEO key leaves only that amount unset.
						Integer audiosAmount = mapMediaAmount.get(MediaType.AUDIO.name());
						if (audiosAmount != null) mediaDTO.setAudiosAmount(audiosAmount.intValue());
						Integer videosAmount = mapMediaAmount.get(MediaType.VIDEO.name());
						if (videosAmount != null) mediaDTO.setVideosAmount(videosAmount.intValue());
					}
				} catch (Exception ex) {

				}
			}
			mediaDTO.setCopyright(MapperUtil.getString(mapReferenceObject, "copyright"));
			mediaDTO.setDiscNumber(MapperUtil.getInteger(mapReferenceObject, "discNumber"));
			mediaDTO.setDisplayArtist(MapperUtil.getString(mapReferenceObject, "displayArtist"));
			mediaDTO.setDuration(MapperUtil.getInteger(mapReferenceObject, "duration"));
			mediaDTO.setFavorited(MapperUtil.getBoolean(mapReferenceObject, "favorited"));

			/** GENRES **/
			mediaDTO.setGenres(parseGenres(mapReferenceObject));

			// Set only when present, so a missing "hidden" keeps whatever default MediaDTO has.
			Boolean hidden = MapperUtil.getBoolean(mapReferenceObject, "hidden");
			if(hidden != null) mediaDTO.setHidden(hidden);

			/** IMAGES **/
			mediaDTO.setImages(null);

			mediaDTO.setInsertDate(MapperUtil.getLongToDate(mapReferenceObject, "insertDate"));

			/** label **/
			mediaDTO.setLabel(parseLabel(mapReferenceObject));

			mediaDTO.setLyric(null);
			// Never null: parseMediaType falls back to AUDIO.
			mediaDTO.setMediaType(parseMediaType(mapReferenceObject));

			mediaDTO.setName(MapperUtil.getString(mapReferenceObject, "name"));
			mediaDTO.setOffline(MapperUtil.getBoolean(mapReferenceObject, "offline"));
			mediaDTO.setPassPhrase(null);
			mediaDTO.setPath(MapperUtil.getString(mapReferenceObject, "path"));

			mediaDTO.setPermissions(parsePermission(mapReferenceObject));

			mediaDTO.setPlays(MapperUtil.getInteger(mapReferenceObject, "plays"));
			mediaDTO.setReleaseDate(MapperUtil.getLong(mapReferenceObject, "releaseDate"));
			mediaDTO.setTrackNumber(MapperUtil.getInteger(mapReferenceObject, "trackNumber"));
			mediaDTO.setUid(MapperUtil.getString(mapReferenceObject, "uid"));

			// This fallback runs when "uid" is not a string. If getInteger also gives null,
			// the uid stays null.
			if (mediaDTO.getUid() == null) {
				Integer uidNumber = MapperUtil.getInteger(mapReferenceObject, "uid");
				// A numeric uid such as 42 becomes the string "42".
				if (uidNumber != null) mediaDTO.setUid(String.valueOf(uidNumber));
			}
		}
		return (T) mediaDTO;
	}

	/**
	 * A missing "album" leaves albumObject null, and the images lookup below then throws
	 * NullPointerException, so the method returns null. A non-string image path also throws and
	 * discards the whole album.
	 */
	private static MediaAlbumDTO parseAlbum(LinkedHashMap<String, Object> mapReferenceObject) {
		MediaAlbumDTO mediaAlbumDTO;
		try {
			Object albumRest = mapReferenceObject.get("album");
			@SuppressWarnings("unchecked")
			LinkedHashMap<String, Object> albumObject = (LinkedHashMap<String, Object>) albumRest;
			mediaAlbumDTO = new MediaAlbumDTO();
			mediaAlbumDTO.setUid(MapperUtil.getString(albumObject, "uid"));
			mediaAlbumDTO.setName(MapperUtil.getString(albumObject, "name"));

			Object imagesList = albumObject.get("images");
			// Images are set only when "images" is an ArrayList. Elements that are not HashMap
			// instances (LinkedHashMap qualifies as a subclass) are skipped, and an absent list
			// leaves the DTO's images untouched.
			if(imagesList instanceof ArrayList<?>) {
				List<ImageDTO> imagesDTO = new ArrayList<ImageDTO>();
				for (Object image : (ArrayList<?>) imagesList) {
					if(image instanceof HashMap<?, ?>) {
						ImageDTO imageDTO = new ImageDTO();
						imageDTO.setPath((String) ((HashMap<?,?>) image).get("path"));
						imagesDTO.add(imageDTO);
					}
				}
				mediaAlbumDTO.setImages(imagesDTO);
			}
		} catch (Exception e) {
			mediaAlbumDTO = null;
		}
		return mediaAlbumDTO;
	}

	/**
	 * Returns null when "artists" is missing or not an ArrayList, or when any element fails its
	 * cast. A single bad artist therefore drops the whole list, while an empty array yields an
	 * empty list.
	 */
	private static List<MediaArtistDTO> parseArtist(
			LinkedHashMap<String, Object> mapReferenceObject) {
		try {
			Object artistRest = mapReferenceObject.get("artists");
			if(artistRest instanceof ArrayList<?>) {
				List<MediaArtistDTO> lista = new ArrayList<MediaArtistDTO>();
				for (Object artist : (ArrayList<?>) artistRest) {
					@SuppressWarnings("unchecked")
					LinkedHashMap<String, Object> albumObject = (LinkedHashMap<String, Object>) artist;
					MediaArtistDTO mediaArtistDTO = new MediaArtistDTO();
					mediaArtistDTO.setUid(MapperUtil.getString(albumObject, "uid"));
					mediaArtistDTO.setName(MapperUtil.getString(albumObject, "name"));

					Object imagesList = albumObject.get("images");
					if(imagesList instanceof ArrayList<?>) {
						List<ImageDTO> imagesDTO = new ArrayList<ImageDTO>();
						for (Object image : (ArrayList<?>) imagesList) {
							if(image instanceof HashMap<?, ?>) {
								ImageDTO imageDTO = new ImageDTO();
								imageDTO.setPath((String) ((HashMap<?,?>) image).get("path"));
								imagesDTO.add(imageDTO);
							}
						}
						mediaArtistDTO.setImages(imagesDTO);
					}
					lista.add(mediaArtistDTO);
				}
				return lista;
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Same contract as parseArtist: null on absence, wrong type or any failing element, and an
	 * empty list for an empty array. Genre images follow the same HashMap-only filter.
	 */
	private static List<GenreRelatedDTO> parseGenres(LinkedHashMap<String, Object> mapReferenceObject) {
		try {
			Object genreRest = mapReferenceObject.get("genres");
			if(genreRest instanceof ArrayList<?>) {
				List<GenreRelatedDTO> lista = new ArrayList<GenreRelatedDTO>();
				for (Object genre : (ArrayList<?>) genreRest) {
					@SuppressWarnings("unchecked")
					LinkedHashMap<String, Object> genreObject = (LinkedHashMap<String, Object>) genre;
					GenreRelatedDTO genreDTO = new GenreRelatedDTO();
					genreDTO.setUid( MapperUtil.getString(genreObject, "uid"));
					genreDTO.setName( MapperUtil.getString(genreObject, "name"));

					Object imagesList = genreObject.get("images");
					if(imagesList instanceof ArrayList<?>) {
						List<ImageDTO> imagesDTO = new ArrayList<ImageDTO>();
						for (Object image : (ArrayList<?>) imagesList) {
							if(image instanceof HashMap<?, ?>) {
								ImageDTO imageDTO = new ImageDTO();
								imageDTO.setPath((String) ((HashMap<?,?>) image).get("path"));
								imagesDTO.add(imageDTO);
							}
						}
						genreDTO.setImages(imagesDTO);
					}
					lista.add(genreDTO);
				}
				return lista;
			}
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * A "label" value that is not a LinkedHashMap throws ClassCastException here and yields null.
	 */
	private static RecordLabelRelatedDTO parseLabel(
			LinkedHashMap<String, Object> mapReferenceObject) {
		RecordLabelRelatedDTO dto;
		try {
			Object albumRest = mapReferenceObject.get("label");
			@SuppressWarnings("unchecked")
			LinkedHashMap<String, Object> albumObject = (LinkedHashMap<String, Object>) albumRest;
			dto = new RecordLabelRelatedDTO();
			dto.setUid(MapperUtil.getString(albumObject, "uid"));
			dto.setName(MapperUtil.getString(albumObject, "name"));
		} catch (Exception e) {
			dto = null;
		}
		return dto;
	}

	/**
	 * Matching is exact and case-sensitive against the four enum names. "VIDEO" gives VIDEO, but
	 * "video", null or any other value falls through to AUDIO.
	 */
	private static MediaType parseMediaType(
			LinkedHashMap<String, Object> mapReferenceObject) {
		try {
			String mediaType = MapperUtil.getString(mapReferenceObject, "mediaType");
			if (MediaType.AUDIO.name().equals(mediaType)) return MediaType.AUDIO;
			if (MediaType.VIDEO.name().equals(mediaType)) return MediaType.VIDEO;
			if (MediaType.SHOW.name().equals(mediaType)) return MediaType.SHOW;
			if (MediaType.LIVE_SHOW.name().equals(mediaType)) return MediaType.LIVE_SHOW;
		} catch (Exception e) {}

		return MediaType.AUDIO;
	}

	/**
	 * The result always holds exactly the DOWNLOAD and STREAMING keys. If "permissions" is not a
	 * LinkedHashMap or reading it throws, both are false; otherwise each value is whatever
	 * getBoolean returns for the enum name.
	 */
	private static Map<MediaPermissionType, Boolean> parsePermission(
			LinkedHashMap<String, Object> mapReferenceObject) {
		Map<MediaPermissionType, Boolean> mapPermission;
		try {
			Object permissionsRest = mapReferenceObject.get("permissions");
			@SuppressWarnings("unchecked")
			LinkedHashMap<String, Object> permissionsObject = (LinkedHashMap<String, Object>) permissionsRest;

			mapPermission = new HashMap<MediaPermissionType, Boolean>();
			mapPermission.put(MediaPermissionType.DOWNLOAD, MapperUtil.getBoolean(permissionsObject, MediaPermissionType.DOWNLOAD.name()));
			mapPermission.put(MediaPermissionType.STREAMING, MapperUtil.getBoolean(permissionsObject, MediaPermissionType.STREAMING.name()));
		} catch (Exception e) {
			mapPermission = new HashMap<MediaPermissionType, Boolean>();
			mapPermission.put(MediaPermissionType.DOWNLOAD, false);
			mapPermission.put(MediaPermissionType.STREAMING, false);
		}
		return mapPermission;
	}

}
