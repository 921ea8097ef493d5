package br.com.selsafen.business.base.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * Base of the entities with their own row: the "uid" id column, plus the lastUpdate and
 * useOffline columns that the cache cleaner (CleanerProcessor) filters on.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public abstract class BaseVO implements IEntity {

	@DatabaseField(id = true, canBeNull = false, unique = true, columnName = "uid")
	protected String uid;

	@DatabaseField(columnName = "lastUpdate")
	protected Date lastUpdate;

	/**
	 * Rows kept for offline use are never removed by the cleaner.
	 */
	@DatabaseField(columnName = "useOffline")
	protected boolean useOffline;

	@Override
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

}
