/*
 * The four device kinds a DeviceVO can carry in deviceType.
 */
package br.com.selsafen.business.bo.versioncontrol.vo;

public enum DeviceType {
	IPHONE, IPAD, ANDROID_PHONE, ANDROID_TABLET
}
