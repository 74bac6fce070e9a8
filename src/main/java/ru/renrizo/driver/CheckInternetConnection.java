/*
 * Reports whether a mobile or Wi-Fi network is connected or connecting, queried through the
 * ConnectivityManager system service.
 */
package ru.renrizo.driver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnection {
  public static Boolean internetAvailable(Context vContext) {
    Boolean vInternet = false;
    try {
      ConnectivityManager vConnectManager = (ConnectivityManager) vContext
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo vMobInfo = vConnectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

      NetworkInfo vWifiInfo = vConnectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

      // Either transport is enough, and a null NetworkInfo counts as not connected.
      vInternet = (vMobInfo != null && vMobInfo.isConnectedOrConnecting())
          || (vWifiInfo != null && vWifiInfo.isConnectedOrConnecting());
    } catch (NullPointerException e) {
      // A null context or missing connectivity service ends here, giving false.
      vInternet = false;
    }

    return vInternet;
  }
}
