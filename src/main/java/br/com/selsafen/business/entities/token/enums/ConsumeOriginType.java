/*
 * Lists the sixteen fixed origin kinds that a media consumption can be tagged with.
 */
package br.com.selsafen.business.entities.token.enums;

public enum ConsumeOriginType {
    RADIO_ARTIST,
    RADIO_GENRE,
    RADIO_MEDIA,
    RADIO_ALBUM,
    HOME,
    GENRE,
    ARTIST,
    SEARCH,
    TOP,
    ALBUM,
    PLAYLIST_EDITORIAL,
    PLAYLIST,
    TOP_ARTIST,
    TOP_GENRE,
    SYNC,
    SHOW;
}
