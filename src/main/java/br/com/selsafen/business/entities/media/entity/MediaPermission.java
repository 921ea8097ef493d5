/*
 * Stores one allowed-or-denied flag for a permission type, owned by a media row or a current
 * playlist row through foreign keys. Neither foreign column is marked not null, and each cascades
 * deletes and updates from its owner.
 */
package br.com.selsafen.business.entities.media.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "media_permission_entity")
public class MediaPermission extends BaseVO {
	
	@DatabaseField(columnDefinition = "VARCHAR references current_playlist(uid) on delete cascade on update cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private CurrentPlaylist currentPlaylist;
	
	@DatabaseField
	private boolean isAllowed;
	
	@DatabaseField(columnDefinition = "VARCHAR references media(uid) on delete cascade on update cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private Media media;
	
	@DatabaseField
	private MediaPermissionType permissionType;
	
	/**
	 * No-argument constructor that ORMLite needs to build instances when reading rows.
	 */
	public MediaPermission(){}

	/**
	 * Sets only type and flag; media and current playlist stay null until their setters are
	 * called.
	 */
	public MediaPermission(MediaPermissionType permissionType, boolean isAllowed){
		this.isAllowed = isAllowed;
		this.permissionType = permissionType;
	}
	
	public MediaPermissionType getPermissionType() {
		return permissionType;
	}

	public void setPermissionType(MediaPermissionType permissionType) {
		this.permissionType = permissionType;
	}

	public boolean isAllowed() {
		return isAllowed;
	}

	public void setAllowed(boolean isAllowed) {
		this.isAllowed = isAllowed;
	}

	public Media getMedia() {
		return media;
	}

	public void setMedia(Media media) {
		this.media = media;
	}

	public CurrentPlaylist getCurrentPlaylist() {
		return currentPlaylist;
	}

	public void setCurrentPlaylist(CurrentPlaylist currentPlaylist) {
		this.currentPlaylist = currentPlaylist;
	}

	/**
	 * Writes type name, flag and uid on one line, for example permissionType -> X isAllowed ->
	 * true uid -> u; a null type prints as an empty string.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("permissionType").append(" -> ").append(permissionType != null ? permissionType.name() : "").append(" ");	
		sb.append("isAllowed").append(" -> ").append(isAllowed).append(" ");
		sb.append("uid").append(" -> ").append(getUid());
		return sb.toString();
	}
}
