/*
 * Category names for highlights, declared as plain constants with no fields or methods.
 */
package br.com.selsafen.business.entities.highlights.enums;

public enum HighlightType {
    TOP,
    SECONDARY,
    RELEASE,
    RADIO,
    VIDEO,
    PLAYLIST
    
}
