/*
 * Row of the lyric table holding a name and the lyric text; ORMLite reads and writes both fields
 * directly, without going through the accessors.
 */
package br.com.selsafen.business.entities.lyric.vo;

import br.com.selsafen.business.base.vo.BaseVO;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "lyric")
public class LyricVO extends BaseVO {

	@DatabaseField
	private String name;

	@DatabaseField
	private String lyric;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLyric(String lyric) {
		this.lyric = lyric;
	}
}
