/*
 * ORMLite row of table state holding an abbreviation and a full name.
 */
package br.com.selsafen.business.entities.userprofile.entity;

import br.com.selsafen.business.base.vo.BaseVO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Mapped to table "state"; the uid is the state abbreviation.
 */
@DatabaseTable(tableName = "state")
public class State extends BaseVO {

	/**
	 * City points to this row through the uid, and the cascade rules for that link are declared on
	 * the City side.
	 */
	@DatabaseField
	private String abbreviation;

	@DatabaseField
	private String name;

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
