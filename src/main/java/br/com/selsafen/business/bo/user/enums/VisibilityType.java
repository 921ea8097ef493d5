/*
 * Two visibility constants; a plain enum with no fields or methods.
 */
package br.com.selsafen.business.bo.user.enums;

public enum VisibilityType {	
	PRIVATE, PUBLIC;
}
