/*
 * Boolean permission checks on media DTOs, each read from the DTO's MediaPermissionType map. Null
 * DTOs, null maps and missing entries all count as false. Some overloads test a list or compare a
 * DTO against a list by uid.
 */
package br.com.selsafen.harmonic.common.util;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import java.util.List;

public class PermissionsUtil {

	/**
	 * The STREAMING entry must equal Boolean true; the literal true is autoboxed for equals.
	 */
	public static boolean hasStreamingPermission(MediaDTO dto) {
		return dto != null && dto.getPermissions() != null && dto.getPermissions().get(MediaPermissionType.STREAMING) != null
				&& dto.getPermissions().get(MediaPermissionType.STREAMING).equals(true);
	}
	
	/**
	 * True as soon as any element passes the single-item check; a null or empty list returns
	 * false.
	 */
	public static boolean hasStreamingPermission(List<MediaDTO> dto) {
		if(dto == null || dto.isEmpty()){
			return false;
		}else{
			for(MediaDTO md : dto){
				if(hasStreamingPermission(md)){
					return true;
				}
			}
		}
		
		return false;
	}

	public static boolean hasDownloadPermission(MediaDTO dto) {
		return dto != null && dto.getPermissions() != null && dto.getPermissions().get(MediaPermissionType.DOWNLOAD) != null
				&& dto.getPermissions().get(MediaPermissionType.DOWNLOAD).equals(true);
	}

	/**
	 * Returns true only when dto's uid matches some list element's uid and dto's own STREAMING
	 * entry is exactly Boolean.FALSE. A missing entry returns false, and dto's uid must be
	 * non-null.
	 */
	public static boolean hasStreamingPermission(MediaDTO dto, List<MediaDTO> dtoCompare) {
		if (dto != null && dto.getPermissions() != null && !dto.getPermissions().isEmpty() && dtoCompare != null && !dtoCompare.isEmpty()) {
			for (int i = 0; i < dtoCompare.size(); i++) {
				if (dto.getUid().equals(dtoCompare.get(i).getUid())) {
					if (Boolean.FALSE.equals(dto.getPermissions().get(MediaPermissionType.STREAMING))) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Same matching rule for ExtendedMediaDTO.
	 */
	public static boolean hasStreamingPermission(ExtendedMediaDTO dto, List<ExtendedMediaDTO> dtoCompare) {
		if (dto != null && dto.getPermissions() != null && !dto.getPermissions().isEmpty() && dtoCompare != null && !dtoCompare.isEmpty()) {
			for (int i = 0; i < dtoCompare.size(); i++) {
				if (dto.getUid().equals(dtoCompare.get(i).getUid())) {
					if (Boolean.FALSE.equals(dto.getPermissions().get(MediaPermissionType.STREAMING))) {
						return true;
					}
				}
			}
		}
		
		return false;
	}

}
