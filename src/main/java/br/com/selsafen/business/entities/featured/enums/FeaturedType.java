/*
 * Enumerates the three featured item kinds: media, blog and show.
 */
package br.com.selsafen.business.entities.featured.enums;

public enum FeaturedType {
    MEDIA,
    BLOG,
    SHOW
}
