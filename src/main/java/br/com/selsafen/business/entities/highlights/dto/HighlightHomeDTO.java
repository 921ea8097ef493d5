/*
 * Jackson-mapped container for the highlight sections of a home or genre page. It holds six lists
 * of HighlightDTO, each bound to a singular JSON key. GenreWrapper reads each list, converts it
 * and writes it back through these getters and setters.
 */
package br.com.selsafen.business.entities.highlights.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Keys in the JSON that this class does not declare are ignored, so new server fields do not make
 * parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HighlightHomeDTO {

	/**
	 * The field names are plural, but the JSON keys are singular, for example "top" maps to
	 * topList. Because each property has required set to false, a missing key leaves its list null
	 * instead of failing.
	 */
	@JsonProperty(required = false, value = "top")
	private List<HighlightDTO> topList;
	
	@JsonProperty(required = false, value = "secondary")
	private List<HighlightDTO> secondaryList;

	@JsonProperty(required = false, value = "release")
	private List<HighlightDTO> releaseList;

	@JsonProperty(required = false, value = "playlist")
	private List<HighlightDTO> playlistList;

	@JsonProperty(required = false, value = "radio")
	private List<HighlightDTO> radioList;

	@JsonProperty(required = false, value = "video")
	private List<HighlightDTO> videoList;
	
	public List<HighlightDTO> getTopList() {
		return topList;
	}

	public void setTopList(List<HighlightDTO> topList) {
		this.topList = topList;
	}

	public List<HighlightDTO> getSecondaryList() {
		return secondaryList;
	}

	public void setSecondaryList(List<HighlightDTO> secondaryList) {
		this.secondaryList = secondaryList;
	}

	public List<HighlightDTO> getReleaseList() {
		return releaseList;
	}

	public void setReleaseList(List<HighlightDTO> releaseList) {
		this.releaseList = releaseList;
	}

	public List<HighlightDTO> getPlaylistList() {
		return playlistList;
	}

	public void setPlaylistList(List<HighlightDTO> playlistList) {
		this.playlistList = playlistList;
	}

	public List<HighlightDTO> getRadioList() {
		return radioList;
	}

	public void setRadioList(List<HighlightDTO> radioList) {
		this.radioList = radioList;
	}

	public List<HighlightDTO> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<HighlightDTO> videoList) {
		this.videoList = videoList;
	}

}
