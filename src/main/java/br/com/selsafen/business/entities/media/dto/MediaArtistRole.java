/*
 * The three roles an artist can hold on a media item.
 */
package br.com.selsafen.business.entities.media.dto;

public enum MediaArtistRole {
	MAIN_ARTIST, FEATURED_ARTIST, COMPOSER
}
