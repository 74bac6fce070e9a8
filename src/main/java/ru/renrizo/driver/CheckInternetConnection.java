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
      // Type 0 is mobile and type 1 is Wi-Fi in ConnectivityManager.
      NetworkInfo vMobInfo = vConnectManager.getNetworkInfo(0);

      NetworkInfo vWifiInfo = vConnectManager.getNetworkInfo(1);

      vInternet = (vMobInfo != null && vMobInfo.isConnectedOrConnecting())
          || (vWifiInfo != null && vWifiInfo.isConnectedOrConnecting());
    } catch (NullPointerException e) {
      vInternet = false;
    }

    return vInternet;
  }
}
