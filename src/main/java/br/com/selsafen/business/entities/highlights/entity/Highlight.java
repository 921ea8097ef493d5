/*
 * Table highlight with only the columns inherited from BaseVO: uid, lastUpdate and useOffline.
 */
package br.com.selsafen.business.entities.highlights.entity;

import br.com.selsafen.business.base.vo.BaseVO;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "highlight")
public class Highlight extends BaseVO {
}
