/*
 * Converts media permissions between a map from permission type to Boolean, as carried by the
 * DTOs, and MediaPermission entities owned either by a media or by a current playlist. The
 * map-to-entity methods give each entity a fresh uid and set its owner, so the entities come back
 * already linked to the given parent. In both of those methods a null or empty map yields null
 * rather than an empty collection.
 */
package br.com.selsafen.business.entities.media.wrapper;

import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.entity.MediaPermission;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MediaPermissionWrapper {

  /**
   * @param permissionsEntity The {@link MediaPermission} objects collection.
   */
  public static Map<MediaPermissionType, Boolean> wrapMediaPermissionEntity(
      Collection<MediaPermission> permissionsEntity) {
    Map<MediaPermissionType, Boolean> permissions = null;

    // A null collection gives null and an empty one gives an empty map. If two entities share a
    // permission type, the one iterated last wins, because put replaces the earlier value.
    if (permissionsEntity != null) {
      permissions = new HashMap<MediaPermissionType, Boolean>();
      for (MediaPermission mp : permissionsEntity) {
        permissions.put(mp.getPermissionType(), mp.isAllowed());
      }
    }

    return permissions;
  }

  /**
   * Use the given media information to wrap the {@link MediaPermission} object information.
   * 
   * @param permissionsDTO Given by the {@link br.com.selsafen.business.entities.media.dto.MediaDTO#getPermissions()}.
   * @return A {@link Collection} of {@link MediaPermission}.
   */
  public static Collection<MediaPermission> wrapMediaPermissionDTO(Media media,
      Map<MediaPermissionType, Boolean> permissionsDTO) {
    Collection<MediaPermission> permissions = null;

    if (permissionsDTO != null && permissionsDTO.size() > 0) {
      permissions = new ArrayList<MediaPermission>();
      MediaPermission permission;
      // One entity is created per map entry, in the map's iteration order.
      for (Map.Entry<MediaPermissionType, Boolean> entry : permissionsDTO.entrySet()) {
        permission = new MediaPermission(entry.getKey(), entry.getValue());
        // The uid is the enum constant's name followed directly by a random UUID string, with no
        // separator. Two entities of the same type therefore still get different uids, and the
        // same map wrapped twice gives new uids.
        permission.setUid(entry.getKey().name() + UUID.randomUUID().toString());
        permission.setMedia(media);
        permissions.add(permission);
      }
    }

    return permissions;
  }
  
  /**
   * Same conversion as wrapMediaPermissionDTO, but each permission is linked to the current
   * playlist instead of a media, and the result is typed as ArrayList.
   */
  public static ArrayList<MediaPermission> wrapCurrentPlaylistMediaPermissionDTO(
	      CurrentPlaylist currentPlaylist,
	      Map<MediaPermissionType, Boolean> permissionsDTO) {
	    ArrayList<MediaPermission> permissions = null;

	    if (permissionsDTO != null && permissionsDTO.size() > 0) {
	      permissions = new ArrayList<MediaPermission>();
	      MediaPermission permission;
	      for (Map.Entry<MediaPermissionType, Boolean> entry : permissionsDTO.entrySet()) {
	        permission = new MediaPermission(entry.getKey(), entry.getValue());
	        permission.setUid(entry.getKey().name() + UUID.randomUUID().toString());
	        permission.setCurrentPlaylist(currentPlaylist);
	        permissions.add(permission);
	      }
	    }

	    return permissions;
	  }
}
