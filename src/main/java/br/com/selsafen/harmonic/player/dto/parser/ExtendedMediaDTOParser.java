/*
 * Converts media records between the business layer's MediaDTO, Media entity, ShowDTO and
 * PlaylistMediaDTO forms and the player's ExtendedMediaDTO, and back from ExtendedMediaDTO to
 * MediaDTO. The list methods loop over their input and hand each element to the matching
 * single-item method. The two type-mapping switches set the extended type and the player type on
 * every MediaDTO or Media conversion. All methods are static and keep no state, so they can be
 * called in any order.
 */
package br.com.selsafen.harmonic.player.dto.parser;

import android.util.Log;

import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.media.dto.MediaArtistDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaAlbum;
import br.com.selsafen.business.entities.media.entity.MediaArtist;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.media.wrapper.MediaPermissionWrapper;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.business.entities.show.dto.ShowDTO;
import br.com.selsafen.business.entities.show.dto.ShowTrackDTO;
import br.com.selsafen.harmonic.dto.MediaTypeEnum;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTOMediaTypeEnum;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExtendedMediaDTOParser {

	/**
	 * Faz a conversão de List<MediaDTO> para List<ExtendedMediaDTO>.
	 * 
	 * @param mediaList
	 * @return
	 */
	public static List<ExtendedMediaDTO> parseToPlaylistMediaDTO(List<MediaDTO> mediaList) {
		// A null or empty input list yields null rather than an empty list, so callers must check
		// for null; a null element becomes a null entry because the single-item overload returns
		// null for it.
		List<ExtendedMediaDTO> playlistMediaDTOList = null;
		if (!(mediaList == null || mediaList.isEmpty())) {
			playlistMediaDTOList = new ArrayList<ExtendedMediaDTO>();
			for (MediaDTO mediaTO : mediaList) {
				playlistMediaDTOList.add(parseToPlaylistMediaDTO(mediaTO));
			}
		}

		return playlistMediaDTOList;
	}

	/**
	 * Faz a conversão de MediaDTO para ExtendedMediaDTO.
	 * 
	 * @param media
	 * @return
	 */
	public static ExtendedMediaDTO parseToPlaylistMediaDTO(MediaDTO media) {
		ExtendedMediaDTO playlistMediaDTO = null;

		if (media != null) {
			playlistMediaDTO = new ExtendedMediaDTO();

			// Only the first artist's name and uid are used; without artists the display artist
			// name is used and the artist uid is not set.
			if (media.getArtists() != null && !media.getArtists().isEmpty()) {
				playlistMediaDTO.setArtistName(media.getArtists().get(0).getName());
				playlistMediaDTO.setArtistUid(media.getArtists().get(0).getUid());
			} else {
				playlistMediaDTO.setArtistName(media.getDisplayArtist());
			}
			playlistMediaDTO.setMediaName(media.getName());
			// Both type fields come from the same MediaType through different tables, for example
			// SHOW gives extended VIDEO and player VIDEO, while LIVE_SHOW gives extended AUDIO but
			// player VIDEO.
			playlistMediaDTO.setExtendedMediaTypeEnum(convertToExtendedMediaDTOMediaTypeEnum(media.getMediaType()));
			playlistMediaDTO.setMediaType(convertToPlayerMediaDTOMediaTypeEnum(media.getMediaType()));
			playlistMediaDTO.setUid(media.getUid());
			playlistMediaDTO.setDuration(media.getDuration());
			playlistMediaDTO.setPassphrase(media.getPassPhrase());
			playlistMediaDTO.setFavorited(media.isFavorited());
			playlistMediaDTO.setOffline(media.isOffline());
			playlistMediaDTO.setPermissions(media.getPermissions());

			//usa se a imagem vem de um object Album
			if (media.getAlbum() != null) {
				playlistMediaDTO.setAlbumUid(media.getAlbum().getUid());
				playlistMediaDTO.setAlbumName(media.getAlbum().getName());

				if (media.getAlbum().getImages() != null && !media.getAlbum().getImages().isEmpty()) {
					playlistMediaDTO.setUrlAlbumImage(media.getAlbum().getImages().get(0).getPath());
				}
			}
		}

		return playlistMediaDTO;
	}

	/**
	 * Faz a conversão de List<ExtendedMediaDTO> para List<MediaDTO>.
	 * 
	 * @param playlistMedia
	 * @return
	 */
	public static List<MediaDTO> parseToListMediaDTO(List<ExtendedMediaDTO> playlistMedia) {
		// Same rule as the forward list conversion: null or empty input returns null, otherwise
		// one MediaDTO per element in order.
		List<MediaDTO> mediaDTOList = null;
		if (!(playlistMedia == null || playlistMedia.isEmpty())) {
			mediaDTOList = new ArrayList<MediaDTO>();
			for (ExtendedMediaDTO playlistMediaDTO : playlistMedia) {
				mediaDTOList.add(ExtendedMediaDTOParser.parseToMediaDTO(playlistMediaDTO));
			}
		}

		return mediaDTOList;
	}

	/**
	 * Faz a conversão de EstendedMediaDTO para MediaDTO.
	 * 
	 * @param extendedMediaDTO
	 * @return
	 */
	public static MediaDTO parseToMediaDTO(ExtendedMediaDTO extendedMediaDTO) {
		MediaDTO media = null;
		if (extendedMediaDTO == null) {
			return null;
		}

		// Only uid, type, name, duration, favorited, offline and permissions go back; artist,
		// album, image and passphrase are not carried over. The type also narrows on a round trip:
		// SHOW becomes extended VIDEO here, and extended VIDEO maps back to MediaType.VIDEO.
		media = new MediaDTO();
		media.setUid(extendedMediaDTO.getUid());
		media.setMediaType(convertToMediaDTOMediaType(extendedMediaDTO.getExtendedMediaTypeEnum()));
		media.setName(extendedMediaDTO.getMediaName());
		media.setDuration(extendedMediaDTO.getDuration());
		media.setFavorited(extendedMediaDTO.isFavorited());
		media.setOffline(extendedMediaDTO.isOffline());
		media.setPermissions(extendedMediaDTO.getPermissions());

		return media;
	}

	/**
	 * Converte um ShowDTO para um ExtendedMediaDTO do tipo SHOW
	 * @param show
	 * @return
	 */
	public static ExtendedMediaDTO parseShowToPlaylistMediaDTO(ShowDTO show) {

		ExtendedMediaDTO mtrackDTO = null;

		if (show != null) {
			mtrackDTO = new ExtendedMediaDTO();
			// The show must have at least one artist, since get(0) on an empty artist list throws.
			mtrackDTO.setArtistName(show.getArtistsList().get(0).getName());
			mtrackDTO.setMediaName(show.getName());
			mtrackDTO.setExtendedMediaTypeEnum(ExtendedMediaDTOMediaTypeEnum.SHOW);
			mtrackDTO.setMediaType(MediaTypeEnum.VIDEO);
			// The entry's uid is the show's media id, not the show uid.
			mtrackDTO.setUid(show.getMediaId());
			mtrackDTO.setArtistUid(show.getArtistsList().get(0).getUid());
			mtrackDTO.setDuration(show.getDuration());

			// Album uid and name are cleared only when the show has an image, whose first path
			// stands in for the album image.
			if (show.getImages() != null && show.getImages().isEmpty() == false) {
				mtrackDTO.setUrlAlbumImage(show.getImages().get(0).getPath());
				mtrackDTO.setAlbumUid(null);
				mtrackDTO.setAlbumName(null);
			}

		}

		return mtrackDTO;
	}

	/**
	 * Converte a lista de tracks de um show para uma lista de ExtendedMediaDTO do tipo SHOW,
	 * uma por track
	 * @param show
	 * @param listShowTracks
	 * @return
	 */
	public static List<ExtendedMediaDTO> parseShowTrackListToPlaylistExtendedMediaDTO(ShowDTO show, List<ShowTrackDTO> listShowTracks) {

		List<ExtendedMediaDTO> listExtendedMediaDTO = null;

		// Null or empty track lists return null; otherwise a LinkedList gets one entry per track
		// in the same order, read from the input by index.
		if (listShowTracks != null && listShowTracks.size() > 0) {

			int size = listShowTracks.size();

			listExtendedMediaDTO = new LinkedList<ExtendedMediaDTO>();

			for (int i = 0; i < size; i++) {
				ShowTrackDTO showTrack = listShowTracks.get(i);

				ExtendedMediaDTO extendedMediaDTO = new ExtendedMediaDTO();
				extendedMediaDTO.setUid(i+"showMedia"+show.getUid());
				// The track's start time is stored as the starting time, so the player can seek
				// into the single show media shared by all tracks.
				extendedMediaDTO.setStartingTime(showTrack.getStartTime());
				extendedMediaDTO.setArtistName(show.getArtistsList().get(0).getName());
				extendedMediaDTO.setMediaName(show.getName());
				// The media name stays the show name, while the track's own name goes into the
				// show name field of the entry.
				extendedMediaDTO.setMediaShowName(showTrack.getName());
				extendedMediaDTO.setExtendedMediaTypeEnum(ExtendedMediaDTOMediaTypeEnum.SHOW);
				extendedMediaDTO.setMediaType(MediaTypeEnum.VIDEO);

				extendedMediaDTO.setUid(show.getMediaId());
				extendedMediaDTO.setArtistUid(show.getArtistsList().get(0).getUid());
				extendedMediaDTO.setDuration(showTrack.getStartTime());

				if (show.getImages() != null && show.getImages().isEmpty() == false) {
					extendedMediaDTO.setUrlAlbumImage(show.getImages().get(0).getPath());
					extendedMediaDTO.setAlbumUid(null);
					extendedMediaDTO.setAlbumName(null);
				}

				listExtendedMediaDTO.add(extendedMediaDTO);
			}

		}

		return listExtendedMediaDTO;
	}

	/**
	 * Verifica o tipo de media para converter entre DTO e extended DTO.
	 *
	 * @param mediaType
	 * @return
	 */
	public static ExtendedMediaDTOMediaTypeEnum convertToExtendedMediaDTOMediaTypeEnum(MediaType mediaType) {
		ExtendedMediaDTOMediaTypeEnum mediaTypeEnum = null;
		
		// mediaType must not be null, since switching on a null enum throws NullPointerException;
		// any constant not listed falls to AUDIO.
		switch (mediaType) {
		case VIDEO:
			mediaTypeEnum = ExtendedMediaDTOMediaTypeEnum.VIDEO;
			break;

		case AUDIO:
			mediaTypeEnum = ExtendedMediaDTOMediaTypeEnum.AUDIO;
			break;

		case SHOW:
			mediaTypeEnum = ExtendedMediaDTOMediaTypeEnum.VIDEO;
			break;
			
		case LIVE_SHOW:
			mediaTypeEnum = ExtendedMediaDTOMediaTypeEnum.AUDIO;
			break;

		default:
			mediaTypeEnum = ExtendedMediaDTOMediaTypeEnum.AUDIO;
			break;
		}

		return mediaTypeEnum;
	}

	/**
	 * Verifica o tipo de media para converter entre DTO e o tipo de media do player.
	 *
	 * @param mediaType
	 * @return
	 */
	public static MediaTypeEnum convertToPlayerMediaDTOMediaTypeEnum(MediaType mediaType) {
		MediaTypeEnum mediaTypeEnum = null;

		// Unlike the extended mapping, LIVE_SHOW maps to player VIDEO here, so the two type fields
		// of one entry can disagree.
		switch (mediaType) {
			case VIDEO:
				mediaTypeEnum = MediaTypeEnum.VIDEO;
				break;

			case AUDIO:
				mediaTypeEnum = MediaTypeEnum.AUDIO;
				break;

			case SHOW:
				mediaTypeEnum = MediaTypeEnum.VIDEO;
				break;

			case LIVE_SHOW:
				mediaTypeEnum = MediaTypeEnum.VIDEO;
				break;

			default:
				mediaTypeEnum = MediaTypeEnum.AUDIO;
				break;
		}

		return mediaTypeEnum;
	}

	/**
	 * Copia uma instancia de media para outra
	 * @param mediaOriginal
	 * @return
	 */
	public static ExtendedMediaDTO cloneExtendedMediaDTO(final ExtendedMediaDTO mediaOriginal) {
		// mediaOriginal must not be null. The extended type, starting time and show track name are
		// not among the copied fields.
		ExtendedMediaDTO media = new ExtendedMediaDTO();
		media.setMediaType(mediaOriginal.getMediaType());
		media.setMediaName(mediaOriginal.getMediaName());
		media.setUid(mediaOriginal.getUid());
		media.setUrl(mediaOriginal.getUrl());
		media.setArtistName(mediaOriginal.getArtistName());
		media.setArtistUid(mediaOriginal.getArtistUid());
		media.setUrlAlbumImage(mediaOriginal.getUrlAlbumImage());
		media.setAlbumUid(mediaOriginal.getAlbumUid());
		media.setAlbumName(mediaOriginal.getAlbumName());
		media.setPassphrase(mediaOriginal.getPassphrase());
		media.setFavorited(mediaOriginal.isFavorited());
		media.setOffline(mediaOriginal.isOffline());
		media.setDuration(mediaOriginal.getDuration());
		media.setPermissions(mediaOriginal.getPermissions());
		return media;
	}

	/**
	 * Converte o tipo do extended DTO para o tipo do DTO; tipo nulo vira AUDIO.
	 *
	 * @param mediaType
	 * @return
	 */
	public static MediaType convertToMediaDTOMediaType(ExtendedMediaDTOMediaTypeEnum mediaType) {
		MediaType mediaTypeEnum = null;
		if (mediaType == null) {
			// Before returning AUDIO for a null type, the case is logged as an error under the tag
			// "Log".
			Log.e("Log",
					"Null Pointer no ExtendedMediaDTOParser.convertToMediaDTOMediaType");
			return MediaType.AUDIO;
		}
		switch (mediaType) {
		case VIDEO:
			mediaTypeEnum = MediaType.VIDEO;
			break;

		case AUDIO:
		// RADIO and AUDIO both become AUDIO, so a RADIO entry converted to MediaDTO and back comes
		// out as extended AUDIO.
		case RADIO:
			mediaTypeEnum = MediaType.AUDIO;
			break;

		case SHOW:
			mediaTypeEnum = MediaType.SHOW;
			break;

		default:
			mediaTypeEnum = MediaType.AUDIO;
			break;
		}

		return mediaTypeEnum;
	}

	/**
	 * Faz a conversão de List<PlaylistMediaDTO> para List<MediaDTO>.
	 * 
	 * @param mediaList
	 * @return
	 */
	public static List<MediaDTO> parseToMediaDTOList(List<PlaylistMediaDTO> mediaList) {
		List<MediaDTO> resultList = null;
		if (!(mediaList == null || mediaList.isEmpty())) {
			resultList = new ArrayList<MediaDTO>();
			for (PlaylistMediaDTO playlistMediaDTO : mediaList) {
				// No conversion happens: the MediaDTO held by each playlist entry is added as is,
				// and a null element throws.
				resultList.add(playlistMediaDTO.getMediaVO());
			}
		}
		return resultList;
	}

	/**
	 * Faz a conversão de List<Media> para List<ExtendedMediaDTO>
	 * @param mediaList
	 * @return
	 */
	public static List<ExtendedMediaDTO> parseMediaEntityList(final List<Media> mediaList) {
		List<ExtendedMediaDTO> playlistMediaDTOList = null;
		if (!(mediaList == null || mediaList.isEmpty())) {
			playlistMediaDTOList = new ArrayList<ExtendedMediaDTO>();
			// Each entity goes through parseMediaEntity by index, keeping the input order; null or
			// empty input returns null.
			for (int t = 0; t < mediaList.size(); t++) {
				playlistMediaDTOList.add(parseMediaEntity(mediaList.get(t)));
			}
		}

		return playlistMediaDTOList;
	}

	/**
	 * Faz a conversão de MediaEntity para ExtendedMediaDTO.
	 *
	 * @return
	 */
	public static ExtendedMediaDTO parseMediaEntity(Media mediaEntity) {
		ExtendedMediaDTO playlistMediaDTO = null;
		if (mediaEntity != null) {
			playlistMediaDTO = new ExtendedMediaDTO();
			if (mediaEntity.getArtists() != null && !mediaEntity.getArtists().isEmpty()) {
				// The artists are copied into a list only to take the first one in the
				// collection's iteration order; its wrapped artist gives the name and uid.
				MediaArtist mediaArtist = new ArrayList<MediaArtist>(mediaEntity.getArtists()).get(0);
				playlistMediaDTO.setArtistName(mediaArtist.getArtist().getName());
				playlistMediaDTO.setArtistUid(mediaArtist.getArtist().getUid());
			} else {
				playlistMediaDTO.setArtistName(mediaEntity.getDisplayArtist());
			}

			playlistMediaDTO.setMediaName(mediaEntity.getName());
			// The entity's type passes through the same two switches as the MediaDTO path, so it
			// must not be null.
			playlistMediaDTO.setExtendedMediaTypeEnum(convertToExtendedMediaDTOMediaTypeEnum(mediaEntity.getMediatype()));
			playlistMediaDTO.setMediaType(convertToPlayerMediaDTOMediaTypeEnum(mediaEntity.getMediatype()));
			playlistMediaDTO.setUid(mediaEntity.getUid());
			playlistMediaDTO.setDuration(mediaEntity.getDuration());
			playlistMediaDTO.setPassphrase(mediaEntity.getPassPhrase());
			playlistMediaDTO.setFavorited(true);
			playlistMediaDTO.setOffline(mediaEntity.getOffline());
			// Entity permissions are passed through MediaPermissionWrapper before being stored,
			// unlike the MediaDTO path, which sets them directly.
			playlistMediaDTO.setPermissions(MediaPermissionWrapper.wrapMediaPermissionEntity(mediaEntity.getPermissions()));

			//usa se a imagem vem de um object Album
			if (mediaEntity.getAlbum() != null && !mediaEntity.getAlbum().isEmpty()) {
				MediaAlbum mediaAlbum = new ArrayList<MediaAlbum>(
						mediaEntity.getAlbum()).get(0);
				playlistMediaDTO.setAlbumUid(mediaAlbum.getAlbum().getUid());
				playlistMediaDTO.setAlbumName(mediaAlbum.getAlbum().getName());
				playlistMediaDTO.setUrlAlbumImage(mediaAlbum.getAlbum().getImagePath());
			}
		}

		return playlistMediaDTO;
	}

}
