/*
 * Constants naming the kinds of external sign-in; plain enum, no behaviour.
 */
package br.com.selsafen.business.bo.user.enums;

public enum OAuthType {
	FACEBOOK, GOOGLE, TWITTER, GVT;
}
