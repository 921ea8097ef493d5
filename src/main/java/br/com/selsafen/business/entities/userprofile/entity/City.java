/*
 * ORMLite row of table city holding a name and the State it belongs to.
 */
package br.com.selsafen.business.entities.userprofile.entity;

import br.com.selsafen.business.base.vo.BaseVO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "city")
public class City extends BaseVO {

	@DatabaseField
	private String name;

	/**
	 * VARCHAR foreign key to state(uid): deleting or renaming a state cascades to its cities, and
	 * reading a city also loads its state.
	 */
	@DatabaseField(columnDefinition = "VARCHAR references state(uid) on delete cascade on update cascade", foreign = true,
			foreignAutoCreate = true, foreignAutoRefresh = true)
	private State state;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
}
