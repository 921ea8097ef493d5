/*
 * Possible states of the device's network link, as reported by ConnectivityUtil.
 */
package br.com.selsafen.business.base.network;

public enum ConnectivityEnum {
  CONNECTING,
  WIFI,
  DATA,
  DISCONNECTED,
  UNKNOWN
}
