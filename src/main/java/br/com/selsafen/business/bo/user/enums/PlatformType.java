/*
 * Client platform constants; processors send ANDROID_SMARTPHONE's name as a parameter.
 */
package br.com.selsafen.business.bo.user.enums;

public enum PlatformType {
	ANDROID_SMARTPHONE,
	ANDROID_TABLET,
	CHROMECAST_ANDROID,
	WEB, 
	GVT_TV, 
	IOS_SMARTPHONE,
	IOS_TABLET;
}
