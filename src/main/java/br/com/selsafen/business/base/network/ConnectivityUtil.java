/*
 * Classifies the device's network link and reduces it to a connected or not-connected answer.
 * isConnectedOrConnecting checks the airplane-mode setting before asking getConnectivityType,
 * which queries ConnectivityManager for Wi-Fi before mobile. Nothing is cached, so every call
 * reads the system settings and network info afresh.
 */
package br.com.selsafen.business.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class ConnectivityUtil {

  public static boolean isConnected(Context context) {
    return isConnectedOrConnecting(context);
  }

  public static boolean isConnectedOrConnecting(Context context) {

    boolean connected = false;

    // Checking if the Airplane Mode is "On" or "Off"
    boolean isAirplaneModeOn = isAirplaneModeOn(context);
    // With airplane mode on, the result is false and the network is never queried.
    if (!isAirplaneModeOn) {

      ConnectivityEnum connectivityStatusEnum = getConnectivityType(context);
      // CONNECTING counts as connected, while DISCONNECTED and UNKNOWN give false.
      if (ConnectivityEnum.DATA.equals(connectivityStatusEnum)
          || ConnectivityEnum.WIFI.equals(connectivityStatusEnum)
          || ConnectivityEnum.CONNECTING.equals(connectivityStatusEnum)) {

        connected = true;
      }
    }
    return connected;
  }

  //get the connectivity status
  public static ConnectivityEnum getConnectivityType(Context context) {

    ConnectivityEnum connectivityStatusEnum = ConnectivityEnum.UNKNOWN;

    ConnectivityManager conMan =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    // Check if wifi is on and connected
    NetworkInfo wifiConn = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    // Wi-Fi is tested first, so with both links up the result is WIFI.
    if (wifiConn != null && wifiConn.isAvailable() && wifiConn.isConnectedOrConnecting()) {

      if (wifiConn.isConnected()) {
        connectivityStatusEnum = ConnectivityEnum.WIFI;
      } else {
        connectivityStatusEnum = ConnectivityEnum.CONNECTING;
      }
    } else {
      // Check if mobile data is on and connected
      NetworkInfo mobileConn = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

      // Mobile skips the availability test. A "dataDisabled" reason in any letter case counts as
      // disconnected, and calling equalsIgnoreCase on the literal tolerates a null reason.
      if (mobileConn != null && mobileConn.isConnectedOrConnecting() && !("dataDisabled".equalsIgnoreCase(mobileConn.getReason()))) {
        if (mobileConn.isConnected()) {
          connectivityStatusEnum = ConnectivityEnum.DATA;
        } else {
          connectivityStatusEnum = ConnectivityEnum.CONNECTING;
        }
      } else {
        connectivityStatusEnum = ConnectivityEnum.DISCONNECTED;
      }
    }

    return connectivityStatusEnum;
  }

  /**
   * Checking if the Airplane Mode is "On" or "Off"
   */
  @SuppressWarnings("deprecation")
  private static boolean isAirplaneModeOn(Context context) {
    boolean isAirplaneModeOn = false;
    // From API 17 the flag lives in Settings.Global. A missing setting reads as 0 (off), and any
    // nonzero value reads as on.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      isAirplaneModeOn =
          Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    } else {
      isAirplaneModeOn =
          Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }
    return isAirplaneModeOn;
  }
}
