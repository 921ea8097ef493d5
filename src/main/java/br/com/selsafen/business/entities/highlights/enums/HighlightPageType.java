/*
 * Page kinds sent as the pageType query value in highlights requests.
 */
package br.com.selsafen.business.entities.highlights.enums;

public enum HighlightPageType {
    HOME,
    SHOW,
    GENRE,
    RADIO,
}
