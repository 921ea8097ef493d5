/*
 * Holds a lyric's text and its id as read from or written to JSON; unknown JSON keys are ignored
 * while reading.
 */
package br.com.selsafen.business.entities.media.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaLyricDTO {
	
	@JsonProperty
	private String content;
	
	@JsonProperty
	private String lyricId;

	public String getLyricId() {
		return lyricId;
	}

	public void setLyricId(String lyricId) {
		this.lyricId = lyricId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	
}
