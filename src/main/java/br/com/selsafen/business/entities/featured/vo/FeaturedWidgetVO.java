/*
 * Table featured_widget with only the columns inherited from BaseVO: uid, lastUpdate and
 * useOffline.
 */
package br.com.selsafen.business.entities.featured.vo;

import br.com.selsafen.business.base.vo.BaseVO;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "featured_widget")
public class FeaturedWidgetVO extends BaseVO {
}
