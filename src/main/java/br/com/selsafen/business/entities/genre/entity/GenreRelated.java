/*
 * Table genre_related, holding the uid, lastUpdate and useOffline columns inherited from BaseVO
 * plus a name column.
 */
package br.com.selsafen.business.entities.genre.entity;

import br.com.selsafen.business.base.vo.BaseVO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "genre_related")
public class GenreRelated extends BaseVO {

	@DatabaseField
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
