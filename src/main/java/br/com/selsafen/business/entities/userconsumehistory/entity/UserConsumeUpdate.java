/*
 * ORMLite entity for the user_consume_update table, recording a consume type, token hash and
 * platform against one MediaConsume row. CallableUserConsumeUpdate saves the referenced media
 * before this row and then attaches the saved media to it.
 */
package br.com.selsafen.business.entities.userconsumehistory.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.userconsumehistory.enums.ConsumeType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user_consume_update")
public class UserConsumeUpdate extends BaseVO {

	@DatabaseField
	private ConsumeType consume;
	
	/**
	 * The foreign column references media_consume(uid) with cascading delete and update, so
	 * deleting a media row also removes its updates; foreignAutoRefresh loads the media on read
	 * and foreignAutoCreate lets ORMLite insert a media whose id is not yet set.
	 */
	@DatabaseField(
			columnDefinition = "VARCHAR references media_consume(uid) on delete cascade on update cascade",
			foreign = true, 
			foreignAutoRefresh = true, 
			foreignAutoCreate = true
	)
	private MediaConsume mediaConsume;

	@DatabaseField
	private String tokenHash;
	
	/**
	 * ORMLite stores enums by constant name by default, so renaming a PlatformType or ConsumeType
	 * constant breaks reading rows already stored.
	 */
	@DatabaseField
	private PlatformType platform;
	
	public ConsumeType getConsume() {
		return consume;
	}

	public void setConsume(ConsumeType consume) {
		this.consume = consume;
	}

	public MediaConsume getMediaConsume() {
		return mediaConsume;
	}

	public void setMediaConsume(MediaConsume mediaConsume) {
		this.mediaConsume = mediaConsume;
	}

	public String getTokenHash() {
		return tokenHash;
	}

	public void setTokenHash(String tokenHash) {
		this.tokenHash = tokenHash;
	}

	public PlatformType getPlatform() {
		return platform;
	}

	public void setPlatform(PlatformType platform) {
		this.platform = platform;
	}
}
