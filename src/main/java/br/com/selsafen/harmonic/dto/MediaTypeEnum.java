package br.com.selsafen.harmonic.dto;

/**
 * It hold the type of medias (video or audio).
 *
 */
public enum MediaTypeEnum {
	/**
	 * Adding constants before existing ones changes their ordinal values.
	 */
	AUDIO,VIDEO
}
