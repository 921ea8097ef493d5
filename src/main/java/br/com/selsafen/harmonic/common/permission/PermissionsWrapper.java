/*
 * Filters a mixed list of media holders down to the entries whose underlying MediaDTO has
 * streaming permission, and converts each kept entry to an ExtendedMediaDTO. Plain MediaDTO,
 * EditorialPlaylistMediaDTO and PlaylistMediaDTO are unwrapped to their MediaDTO the same way in
 * both the check and the conversion; entries of any other type are dropped.
 */
package br.com.selsafen.harmonic.common.permission;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistMediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaDTO;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.dto.parser.ExtendedMediaDTOParser;

import java.util.ArrayList;
import java.util.List;

public class PermissionsWrapper {

	public static <T> List<ExtendedMediaDTO> wrapAllMediasThatHaveStreamingPermission(List<T> originalMedias) {
		// A null or empty input gives an empty list, never null.
		List<ExtendedMediaDTO> mediaList = new ArrayList<ExtendedMediaDTO>();

		if (originalMedias != null && !originalMedias.isEmpty()) {
			for (T media : originalMedias) {
				if (isValidToWrapper(media)) {
					mediaList.add(doWrapMedia(media));
				}
			}
		}

		return mediaList;
	}

	/**
	 * Unsupported types return false here, so the public method never reaches doWrapMedia's null
	 * branch.
	 */
	private static <T> boolean isValidToWrapper(T media) {
		if (media instanceof MediaDTO) {
			return PermissionsUtil.hasStreamingPermission((MediaDTO) media);
		} else if (media instanceof EditorialPlaylistMediaDTO) {
			return PermissionsUtil.hasStreamingPermission(((EditorialPlaylistMediaDTO) media).getMedia());
		} else if (media instanceof PlaylistMediaDTO) {
			return PermissionsUtil.hasStreamingPermission(((PlaylistMediaDTO) media).getMediaVO());
		}
		
		return false;
	}

	/**
	 * This instanceof chain must stay in step with isValidToWrapper, so that each accepted item is
	 * converted from the same MediaDTO that was checked.
	 */
	private static <T> ExtendedMediaDTO doWrapMedia(T media) {
		if (media instanceof MediaDTO) {
			return ExtendedMediaDTOParser.parseToPlaylistMediaDTO((MediaDTO) media);
		} else if (media instanceof EditorialPlaylistMediaDTO) {
			return ExtendedMediaDTOParser.parseToPlaylistMediaDTO(((EditorialPlaylistMediaDTO) media).getMedia());
		} else if (media instanceof PlaylistMediaDTO) {
			return ExtendedMediaDTOParser.parseToPlaylistMediaDTO(((PlaylistMediaDTO) media).getMediaVO());
		}
		
		return null;
	}
}
