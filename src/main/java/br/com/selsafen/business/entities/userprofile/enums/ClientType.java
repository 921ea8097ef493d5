/*
 * Lists the two client type constants, GVT and OTT.
 */
package br.com.selsafen.business.entities.userprofile.enums;

public enum ClientType {

	GVT, OTT
}
