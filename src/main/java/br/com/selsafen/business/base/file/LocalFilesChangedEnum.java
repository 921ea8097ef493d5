/*
 * Tells a callback which of the three local lists has changed.
 */
package br.com.selsafen.business.base.file;

public enum LocalFilesChangedEnum {

    MEDIA_LIST_CHANGED, ARTIST_LIST_CHANGED, PLAYLIST_LIST_CHANGED;

}
