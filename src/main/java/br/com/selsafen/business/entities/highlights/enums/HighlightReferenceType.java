/*
 * Reference kinds that decide which DTO class a highlight's reference object is mapped into.
 */
package br.com.selsafen.business.entities.highlights.enums;

public enum HighlightReferenceType {
    MEDIA,
    ALBUM,
    ARTIST,
    PLAYLIST_EDITORIAL,
    PLAYLIST,
    GENRE,
    EDITORIAL_PLAYLIST,
    USER_PROFILE,
    SHOW,
    
}
