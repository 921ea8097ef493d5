/*
 * ORMLite row of table tag with the same columns as TagDTO except uid, which this class does not
 * declare.
 */
package br.com.selsafen.business.entities.tag.entity;

import br.com.selsafen.business.base.vo.BaseVO;
import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.tag.enums.TagType;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Tag guardada localmente ate ser enviada a /tags.
 */
@DatabaseTable(tableName = "tag")
public class Tag extends BaseVO {

	/**
	 * Primitive, so a newly built Tag starts with count 0.
	 */
	@DatabaseField
	private int count;

	/**
	 * ORMLite stores a Date in its default date format for the database, since no dataType is
	 * given.
	 */
	@DatabaseField
	private Date updateDate;

	@DatabaseField
	private String parentId;

	@DatabaseField
	private String tagName;

	/**
	 * ORMLite stores enums by constant name by default, so renaming a TagType constant leaves
	 * older rows with a value that matches no constant.
	 */
	@DatabaseField
	private TagType tagType;

	@DatabaseField
	private String userProfileId;

	/**
	 * Stored by name as well; the same rename rule holds for HighlightReferenceType.
	 */
	@DatabaseField
	private HighlightReferenceType entityType;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public TagType getTagType() {
		return tagType;
	}

	public void setTagType(TagType tagType) {
		this.tagType = tagType;
	}

	public String getUserProfileId() {
		return userProfileId;
	}

	public void setUserProfileId(String userProfileId) {
		this.userProfileId = userProfileId;
	}

	public HighlightReferenceType getEntityType() {
		return entityType;
	}

	public void setEntityType(HighlightReferenceType entityType) {
		this.entityType = entityType;
	}
}
