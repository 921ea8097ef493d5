/*
 * Lists four keys for extra media details.
 */
package br.com.selsafen.harmonic.enums;

public enum ExtraInfoEnum {
	MEDIA_NAME, ALBUM_NAME, COVER_URL, CONTENT_TYPE;
}
