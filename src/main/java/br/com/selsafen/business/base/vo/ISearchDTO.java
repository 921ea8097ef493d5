/*
 * Extends IBaseDTO with a name, audio and video counts, and a display artist. The Jackson
 * @JsonIgnore marks keep the counts and the display artist out of JSON mapping, while the name is
 * still mapped.
 */
package br.com.selsafen.business.base.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface ISearchDTO extends IBaseDTO {
	String getName();
	
	void setName(String name);
	
	@JsonIgnore
	int getAudiosAmount();
	
	@JsonIgnore
	int getVideosAmount();
	
	@JsonIgnore
	void setVideosAmount(int videosAmount);
	
	@JsonIgnore
	void setAudiosAmount(int audiosAmount);
	
	@JsonIgnore
	String getDisplayArtist();
	
	@JsonIgnore
	void setDisplayArtist(String displayArtist);
}
