/*
 * Read-only holder of a media uid, its consume count, clip flag and media type; the constructor is
 * the only way to set them and it refuses a null uid.
 */
package br.com.selsafen.business.entities.userconsumehistory.dto;

import br.com.selsafen.business.entities.media.enums.MediaType;

public class MediaConsumeHelperDTO {

	/**
	 * The false initializer is always overwritten by the constructor argument.
	 */
	private boolean isClip = false;
	private String uid;
	private int totalConsume;
	private MediaType mediaType;

	public MediaConsumeHelperDTO(String uid, int totalConsume, boolean isClip, MediaType mediaType) {
		
		// Only a null uid throws; an empty uid and a null mediaType are accepted.
		if (uid == null) throw new IllegalArgumentException("uid is null");
		this.uid = uid; 
		this.totalConsume = totalConsume; 
		this.isClip = isClip;
		this.mediaType = mediaType;
	}
	
	public String getUid() {
		return uid;
	}

	public int getTotalConsume() {
		return totalConsume;
	}

	public boolean isClip() {
		return isClip;
	}

	public MediaType getMediaType() {
		return mediaType;
	}
}
