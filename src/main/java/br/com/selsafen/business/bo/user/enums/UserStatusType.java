/*
 * Five user status constants; a plain enum with no behaviour.
 */
package br.com.selsafen.business.bo.user.enums;

public enum UserStatusType {
	INACTIVE, ACTIVE, INCOMPLETE, CANCELED, DISCONNECTED;
}
