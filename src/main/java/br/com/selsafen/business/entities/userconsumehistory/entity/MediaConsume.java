/*
 * ORMLite entity for the media_consume table, one row per consumed media item with its type, clip
 * flag, name, consume count and media uid. Each row belongs to a UserConsumeCreate through a
 * foreign key on that table's uid, and CallableUserConsumeCreate sets that link before saving the
 * rows.
 */
package br.com.selsafen.business.entities.userconsumehistory.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.media.enums.MediaType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "media_consume")
public class MediaConsume extends BaseVO {

	@DatabaseField
	private MediaType mediaType;

	@DatabaseField
	private boolean clip;
	
	@DatabaseField
	private String name;
	
	@DatabaseField
	private int totalConsume;
	
	/**
	 * The column is declared as a VARCHAR reference with cascading delete and update, so deleting
	 * or changing a parent uid in user_consume_create carries over to these rows;
	 * foreignAutoRefresh loads the parent on read and foreignAutoCreate lets ORMLite insert a
	 * parent whose id is not yet set.
	 */
	@DatabaseField(
			columnDefinition = "VARCHAR references user_consume_create(uid) on delete cascade on update cascade",
			foreign = true, 
			foreignAutoRefresh = true, 
			foreignAutoCreate = true
	)
	private UserConsumeCreate userConsumeCreate;
	
	/**
	 * A plain string column, not a foreign key like userConsumeCreate.
	 */
	@DatabaseField
	private String mediaUid;
	
	public MediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public boolean isClip() {
		return clip;
	}

	public void setClip(boolean clip) {
		this.clip = clip;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTotalConsume() {
		return totalConsume;
	}

	public void setTotalConsume(int totalConsume) {
		this.totalConsume = totalConsume;
	}

	public UserConsumeCreate getUserConsumeCreate() {
		return userConsumeCreate;
	}

	public void setUserConsumeCreate(UserConsumeCreate userConsumeCreate) {
		this.userConsumeCreate = userConsumeCreate;
	}

	public String getMediaUid() {
		return mediaUid;
	}

	public void setMediaUid(String mediaUid) {
		this.mediaUid = mediaUid;
	}
}
