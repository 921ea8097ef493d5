/*
 * Featured item model used both for Jackson JSON binding and as an ORMLite row in the featured
 * table, on top of whatever BaseVO adds. Every field is both serialized and persisted, and unknown
 * JSON properties are ignored.
 */
package br.com.selsafen.business.entities.featured.vo;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.featured.enums.FeaturedType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "featured")
public class FeaturedVO extends BaseVO {

	@JsonProperty
	@DatabaseField
	private String description;

	@JsonProperty
	@DatabaseField
	private int slot;

	@JsonProperty
	@DatabaseField
	private String imgUrl;

	/**
	 * ORMLite stores an enum by its constant name by default, so renaming a FeaturedType constant
	 * leaves existing rows unreadable.
	 */
	@JsonProperty
	@DatabaseField
	private FeaturedType featuredType;

	/**
	 * The column holds the featured_widget uid. On save, a missing widget is inserted first
	 * (foreignAutoCreate). On read, the widget is fully loaded (foreignAutoRefresh). Deleting or
	 * changing a widget uid cascades to these rows.
	 */
	@JsonProperty
	@DatabaseField(columnDefinition = "VARCHAR references featured_widget(uid) on delete cascade on update cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private FeaturedWidgetVO widget;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public FeaturedType getFeaturedType() {
		return featuredType;
	}

	public void setFeaturedType(FeaturedType featuredType) {
		this.featuredType = featuredType;
	}

	public FeaturedWidgetVO getWidget() {
		return widget;
	}

	public void setWidget(FeaturedWidgetVO widget) {
		this.widget = widget;
	}
}
