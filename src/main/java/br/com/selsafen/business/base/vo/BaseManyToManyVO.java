package br.com.selsafen.business.base.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;

/**
 * Class to create a base object to generic entities, since every entity need id field.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public abstract class BaseManyToManyVO implements IEntity {

	@DatabaseField(id = true, canBeNull = false, unique = true, columnName = "uid")
	protected String uid;

	/**
	 * When uid is null this returns the four-character string "null", not null.
	 */
	@Override
	public String getUid() {
		return String.valueOf(uid);
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Always null at this level.
	 */
	public String getCompositePrimaryKey() {
		return null;
	}

}
