/*
 * Lists six role constants, and their declaration order fixes each ordinal().
 */
package br.com.selsafen.business.entities.role.enums;

public enum RoleTypes {
    USER,
    TEST,
    ADMIN,
    EDITORIAL,
    SHOWS_ALLOWED,
    FREE
}
