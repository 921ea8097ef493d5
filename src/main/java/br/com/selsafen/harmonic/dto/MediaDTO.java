package br.com.selsafen.harmonic.dto;

/**
 * Base of every media the player plays: where to stream it from and whether it is audio or video.
 */
public class MediaDTO {

	private String url;
	private MediaTypeEnum mediaType;

	public MediaDTO() {
		super();
	}

	/**
	 * The address the player streams from (a local file once the media is stored offline).
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public MediaTypeEnum getMediaType() {
		return mediaType;
	}

	public void setMediaType(MediaTypeEnum mediaType) {
		this.mediaType = mediaType;
	}
}
