/*
 * Three kinds of relation that can hold between two artists.
 */
package br.com.selsafen.business.entities.artist.enums;

public enum RelationType {
    SIMILAR,
    INSPIRED_BY,
    INSPIRED
}
