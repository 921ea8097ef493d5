/*
 * Lists the four media kinds an ExtendedMediaDTO can be tagged with.
 */
package br.com.selsafen.harmonic.player.dto;

public enum ExtendedMediaDTOMediaTypeEnum {
	AUDIO, VIDEO, SHOW, RADIO;
}
