/*
 * Jackson form of a usage tag, with the same fields as the local Tag row plus uid; every property
 * is optional and unknown ones are dropped.
 */
package br.com.selsafen.business.entities.tag.dto;

import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.tag.enums.TagType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Tag de uso (ex.: item de busca clicado) enviada a /tags.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagDTO {

	@JsonProperty(required = false)
	private String uid;

	/**
	 * Primitive int, so a count missing from the JSON reads as 0, not null.
	 */
	@JsonProperty(required = false)
	private int count;

	/**
	 * Jackson writes a Date as epoch milliseconds by default unless the mapper is configured
	 * otherwise.
	 */
	@JsonProperty(required = false)
	private Date updateDate;

	@JsonProperty(required = false)
	private String parentId;

	@JsonProperty(required = false)
	private String tagName;

	/**
	 * Jackson maps the enum by constant name; an unknown name in incoming JSON fails
	 * deserialization unless the mapper accepts unknown values.
	 */
	@JsonProperty(required = false)
	private TagType tagType;

	@JsonProperty(required = false)
	private String userProfileId;

	/**
	 * Same enum type as SearchItemDTO's entityType.
	 */
	@JsonProperty(required = false)
	private HighlightReferenceType entityType;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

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
