/*
 * Reads the STREAMING and DOWNLOAD keys of a JSON object into boxed flags and ignores any other
 * key; a missing key leaves its flag null rather than false.
 */
package br.com.selsafen.business.entities.media.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PermissionsDTO {
	
	@JsonProperty("STREAMING")
	private Boolean streaming;

	@JsonProperty("DOWNLOAD")
	private Boolean download;

	public Boolean getStreaming() {
		return streaming;
	}

	public void setStreaming(Boolean streaming) {
		this.streaming = streaming;
	}

	public Boolean getDownload() {
		return download;
	}

	public void setDownload(Boolean download) {
		this.download = download;
	}

}
