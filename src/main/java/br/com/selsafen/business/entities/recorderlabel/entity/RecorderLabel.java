/*
 * ORMLite row of the recorder table; this class adds a single name column to whatever BaseVO maps.
 */
package br.com.selsafen.business.entities.recorderlabel.entity;

import br.com.selsafen.business.base.vo.BaseVO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "recorder")
public class RecorderLabel extends BaseVO {

	@DatabaseField
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
