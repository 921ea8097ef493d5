/*
 * Favorited-content record stored in the content_favorited table and mapped from JSON, linking the
 * time of the favorite, the kind of entity favorited and that entity's id.
 */
package br.com.selsafen.business.entities.contentfavorited.vo;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.vo.BaseVO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "content_favorited")
public class ContentFavoritedVO extends BaseVO {

	/**
	 * Required column, so an insert with a null date is rejected by the database.
	 */
	@DatabaseField(canBeNull = false)
	@JsonProperty
	private Date dtFavorited;
	
	/**
	 * Has no DatabaseField, so the entity travels only through JSON and is never stored in this
	 * table.
	 */
	@JsonProperty
	private BaseVO entity;
	
	/**
	 * This field and idEntity lack JsonProperty, so their JSON mapping relies on Jackson's default
	 * detection of the public getters and setters.
	 */
	@DatabaseField(canBeNull = false, columnName = "favorited_enum")
	private EntityEnums favoritedEnum;
	
	@DatabaseField(canBeNull = false)
	private String idEntity;

	public Date getDtFavorited() {
		return dtFavorited;
	}

	public void setDtFavorited(Date dtFavorited) {
		this.dtFavorited = dtFavorited;
	}

	public BaseVO getEntity() {
		return entity;
	}

	public void setEntity(BaseVO entity) {
		this.entity = entity;
	}

	public EntityEnums getFavoritedEnum() {
		return favoritedEnum;
	}

	public void setFavoritedEnum(EntityEnums favoritedEnum) {
		this.favoritedEnum = favoritedEnum;
	}

	public String getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(String idEntity) {
		this.idEntity = idEntity;
	}
}
