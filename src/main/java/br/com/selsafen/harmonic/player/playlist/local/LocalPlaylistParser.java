/*
 * Converts playlist items in both directions between the in-memory ExtendedMediaDTO and the stored
 * CurrentPlaylist entity, copying the same fields one by one. The media type is stored as the enum
 * ordinal and read back by position, and the plain MediaTypeEnum is derived on load rather than
 * stored.
 */
package br.com.selsafen.harmonic.player.playlist.local;

import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.business.entities.media.wrapper.MediaPermissionWrapper;
import br.com.selsafen.harmonic.dto.MediaTypeEnum;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTOMediaTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class LocalPlaylistParser {

	/**
	 * Produces a new list in the same order; an empty input gives an empty list.
	 */
	public static List<CurrentPlaylist> parseMediaDtoToCurrentPlaylist(List<ExtendedMediaDTO> mediaDTOList) {
		ArrayList<CurrentPlaylist> lista = new ArrayList<CurrentPlaylist>();

		for (ExtendedMediaDTO cpm : mediaDTOList) {
			CurrentPlaylist cp = new CurrentPlaylist();
			cp.setAlbumUid(cpm.getAlbumUid());
			cp.setAlbumName(cpm.getAlbumName());
			cp.setArtistName(cpm.getArtistName());
			cp.setArtistUid(cpm.getArtistUid());
			cp.setDuration(cpm.getDuration());
			cp.setMediaName(cpm.getMediaName());
			// Stored as a position, so reordering or inserting constants in
			// ExtendedMediaDTOMediaTypeEnum changes what rows saved earlier read back as.
			cp.setMediaTypePosition(cpm.getExtendedMediaTypeEnum().ordinal());
			cp.setPassphrase(cpm.getPassphrase());
			cp.setStartingTime(cpm.getStartingTime());
			cp.setUid(cpm.getUid());
			cp.setUrl(cpm.getUrl());
			cp.setUrlAlbumImage(cpm.getUrlAlbumImage());
			cp.setFavorited(cpm.isFavorited());
			cp.setOffline(cpm.isOffline());
			// The permission wrapper receives the new entity together with the DTO permissions.
			cp.setPermissions(MediaPermissionWrapper.wrapCurrentPlaylistMediaPermissionDTO(cp, cpm.getPermissions()));

			lista.add(cp);
		}

		return lista;
	}

	public static List<ExtendedMediaDTO> parseCurrentPlaylistToMediaDto(List<CurrentPlaylist> cpList) {
		ArrayList<ExtendedMediaDTO> lista = new ArrayList<ExtendedMediaDTO>();

		for (CurrentPlaylist cp : cpList) {
			ExtendedMediaDTO cpm = new ExtendedMediaDTO();
			cpm.setAlbumUid(cp.getAlbumUid());
			cpm.setAlbumName(cp.getAlbumName());
			cpm.setArtistName(cp.getArtistName());
			cpm.setArtistUid(cp.getArtistUid());
			cpm.setDuration(cp.getDuration());
			cpm.setMediaName(cp.getMediaName());
			// Reverses the ordinal saved above: a stored position n maps to values()[n], and a
			// position outside the enum's range throws ArrayIndexOutOfBoundsException.
			cpm.setExtendedMediaTypeEnum(ExtendedMediaDTOMediaTypeEnum.values()[cp.getMediaTypePosition()]);
			// Derived from the extended type just set, so it always agrees with it.
			cpm.setMediaType(convertToMediaTypeEnum(cpm.getExtendedMediaTypeEnum()));
			cpm.setPassphrase(cp.getPassphrase());
			cpm.setStartingTime(cp.getStartingTime());
			cpm.setUid(cp.getUid());
			cpm.setUrl(cp.getUrl());
			cpm.setUrlAlbumImage(cp.getUrlAlbumImage());
			cpm.setFavorited(cp.isFavorited());
			cpm.setOffline(cp.isOffline());
			cpm.setPermissions(MediaPermissionWrapper.wrapMediaPermissionEntity(cp.getPermissions()));

			lista.add(cpm);
		}

		return lista;
	}

	/**
	 * AUDIO and RADIO map to AUDIO, VIDEO and SHOW to VIDEO, and every other constant falls back
	 * to AUDIO; a null argument fails in the switch with a NullPointerException.
	 */
	public static MediaTypeEnum convertToMediaTypeEnum(ExtendedMediaDTOMediaTypeEnum exMediaType) {
		MediaTypeEnum mediaType;

		switch (exMediaType) {
		case AUDIO:
		case RADIO:
			mediaType = MediaTypeEnum.AUDIO;
			break;
		case VIDEO:
		case SHOW:
			mediaType = MediaTypeEnum.VIDEO;
			break;
		default:
			mediaType = MediaTypeEnum.AUDIO;
			break;
		}

		return mediaType;
	}
}
