/*
 * Lists the result types reported through IPlaylistCallback; ERROR is its one constant.
 */
package br.com.selsafen.harmonic.playlist.callback;

public enum PlaylistCallbackEnum {
	ERROR;
	
}
