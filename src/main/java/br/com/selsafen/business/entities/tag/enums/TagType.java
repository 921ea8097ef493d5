/*
 * A fixed set of three tag kinds: editorial, not visible and user.
 */
package br.com.selsafen.business.entities.tag.enums;

public enum TagType {
    EDITORIAL,
    NOT_VISIBLE,
    USER
}
