/*
 * Answers whether media items carry a streaming or download flag by reading each item's
 * permissions map, keyed by MediaPermissionType. The single-item checks treat a null item, a null
 * map or a missing entry as no permission. The list overload reuses the single-item streaming
 * check, and the two comparison overloads find the item by uid in a list before reading its flag.
 */
package br.com.selsafen.harmonic.common.permission;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import java.util.List;

public class PermissionsUtil {

	public static boolean hasStreamingPermission(MediaDTO dto) {
		// The conditions short-circuit, so a null dto or map returns false before any lookup; only
		// a stored value equal to true passes.
		return dto != null && dto.getPermissions() != null
				&& dto.getPermissions().get(MediaPermissionType.STREAMING) != null
				&& dto.getPermissions().get(MediaPermissionType.STREAMING).equals(true);
	}

	public static boolean hasStreamingPermission(List<MediaDTO> dto) {
		// A null or empty list gives false; otherwise one permitted element among many is enough
		// for true.
		if (dto == null || dto.isEmpty()) {
			return false;
		}

		for (MediaDTO md : dto) {
			if (hasStreamingPermission(md)) {
				return true;
			}
		}

		return false;
	}

	public static boolean hasDownloadPermission(MediaDTO dto) {
		return dto != null && dto.getPermissions() != null
				&& dto.getPermissions().get(MediaPermissionType.DOWNLOAD) != null
				&& dto.getPermissions().get(MediaPermissionType.DOWNLOAD).equals(true);
	}

	/**
	 * Returns true only when dto has a non-empty permissions map, its uid equals some list
	 * element's uid, and dto's own STREAMING entry is Boolean.FALSE; the list elements'
	 * permissions are never read.
	 */
	public static boolean hasStreamingPermission(MediaDTO dto, List<MediaDTO> dtoCompare) {
		if (dto != null) {
			if (dto.getPermissions() != null && !dto.getPermissions().isEmpty()) {
				if (dtoCompare != null && !dtoCompare.isEmpty()) {
					for (int i = 0; i < dtoCompare.size(); i++) {
						if (dto.getUid().equals(dtoCompare.get(i).getUid())) {
							if (Boolean.FALSE.equals(dto.getPermissions().get(MediaPermissionType.STREAMING))) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same matching as the MediaDTO overload, applied to ExtendedMediaDTO items.
	 */
	public static boolean hasStreamingPermission(ExtendedMediaDTO dto, List<ExtendedMediaDTO> dtoCompare) {
		if (dto != null) {
			if (dto.getPermissions() != null && !dto.getPermissions().isEmpty()) {
				if (dtoCompare != null && !dtoCompare.isEmpty()) {
					for (int i = 0; i < dtoCompare.size(); i++) {
						if (dto.getUid().equals(dtoCompare.get(i).getUid())) {
							if (Boolean.FALSE.equals(dto.getPermissions().get(MediaPermissionType.STREAMING))) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
}
