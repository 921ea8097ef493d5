/*
 * The four radio types a RadioCreateRequestDTO can carry.
 */
package br.com.selsafen.business.entities.radio.enums;

public enum RadioTypeEnum {
    ARTIST, MEDIA, GENRE, ALBUM
}
