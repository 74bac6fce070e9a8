/*
 * Switches the device's Wi-Fi access point on or off and reads its state through the WifiManager
 * methods setWifiApEnabled and getWifiApState, reached by reflection. setWifiApEnabled turns
 * client Wi-Fi off and makes the call. It then polls getWifiAPState every 500 ms for up to ten
 * passes, and after disabling it turns client Wi-Fi back on. getWifiAPState also rewrites the
 * public state constants to match devices whose codes start at 10.
 */
package ru.renrizo.driver.activities;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.driver.TaxistoAppDriver;

public class WifiHotSpot {

	private static final String TAG = "WifiAP";

	private static final String[] WIFI_STATE_TEXTSTATE = {

	"DISABLING", "DISABLED", "ENABLING", "ENABLED", "FAILED" };

	public static int WIFI_AP_STATE_UNKNOWN = -1;

	public static int WIFI_AP_STATE_DISABLING = 0;

	public static int WIFI_AP_STATE_DISABLED = 1;

	public static int WIFI_AP_STATE_ENABLING = 2;

	public static int WIFI_AP_STATE_ENABLED = 3;

	public static int WIFI_AP_STATE_FAILED = 4;

	/**
	 * Becomes 10 the first time a raw state of 10 or more is seen, and it is never set back to 0.
	 */
	private static int stateOffset = 0;

	/**
	 * Returns the raw state read right after the reflective call, before the wait loops run, so it
	 * may still be a transitional value such as ENABLING. On any reflection failure it returns -1.
	 */
	public static int setWifiApEnabled(boolean enabled) {
		int stateWifiWasIn = -1;
		boolean alwaysEnableWifi = true;
		WifiManager wifi = (WifiManager) TaxistoAppDriver.getContext().getSystemService(
				Context.WIFI_SERVICE);
		LogUtil.log(TAG, "*** setWifiApEnabled CALLED **** " + enabled);
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "My AP";
		config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		if (enabled && stateWifiWasIn == -1) {
			stateWifiWasIn = wifi.getWifiState();
		}
		// Client Wi-Fi is turned off and given up to ten checks 500 ms apart, about five seconds,
		// to reach WIFI_STATE_DISABLED before the access point is touched. The loop ends early
		// once it is disabled.
		if (enabled && wifi.getConnectionInfo() != null) {
			LogUtil.log(TAG, "disable wifi: calling");
			wifi.setWifiEnabled(false);

			int loopMax = 10;
			while (loopMax > 0 && wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
				LogUtil.log(TAG, "disable wifi: waiting, pass: " + (10 - loopMax));
				try {
					Thread.sleep(500);
					loopMax--;
				} catch (Exception e) {
				}
			}

			LogUtil.log(TAG, "disable wifi: done, pass: " + (10 - loopMax));
		}

		int state = WIFI_AP_STATE_UNKNOWN;
		try {

			LogUtil.log(TAG, (enabled ? "enabling" : "disabling") + " wifi ap: calling");

			wifi.setWifiEnabled(false);

			// Looked up on the runtime class of the WifiManager. If the method is missing or
			// throws, the exception is logged and state stays WIFI_AP_STATE_UNKNOWN, but the wait
			// loops below still run.
			Method setWifiApEnabledMethod = wifi.getClass().getMethod("setWifiApEnabled",
					WifiConfiguration.class, boolean.class);
			setWifiApEnabledMethod.invoke(wifi, config, enabled);

			Method getWifiApStateMethod = wifi.getClass().getMethod("getWifiApState");
			state = ((Integer) getWifiApStateMethod.invoke(wifi)).intValue();

		} catch (Exception e) {
			LogUtil.log("Problem on changing state of HotSpot", e);
		}

		if (!enabled) {
			int loopMax2 = 10;
			while (loopMax2 > 0
					&& (getWifiAPState() == WifiHotSpot.WIFI_AP_STATE_DISABLING
							|| getWifiAPState() == WifiHotSpot.WIFI_AP_STATE_ENABLED || getWifiAPState() == WifiHotSpot.WIFI_AP_STATE_FAILED)) {

				LogUtil.log(TAG, (enabled ? "enabling" : "disabling")
						+ " wifi ap: waiting, pass: " + (10 - loopMax2));

				try {
					Thread.sleep(500);
					loopMax2--;
				} catch (Exception e) {
				}
			}
			LogUtil.log(TAG, (enabled ? "enabling" : "disabling")
					+ " wifi ap: done, pass: " + (10 - loopMax2));

			// alwaysEnableWifi is true, so client Wi-Fi is re-enabled after every disable,
			// whatever stateWifiWasIn holds.
			if (stateWifiWasIn == WifiManager.WIFI_STATE_ENABLED
					|| stateWifiWasIn == WifiManager.WIFI_STATE_ENABLING
					|| stateWifiWasIn == WifiManager.WIFI_STATE_UNKNOWN || alwaysEnableWifi) {
				LogUtil.log(TAG, "enable wifi: calling");
				wifi.setWifiEnabled(true);
			}

		} else {

			if (enabled) {
				int loopMax2 = 10;
				// Waits while the access point reports ENABLING, DISABLED or FAILED. It stops on
				// ENABLED, DISABLING or UNKNOWN, or after ten passes.
				while (loopMax2 > 0
						&& (getWifiAPState() == WifiHotSpot.WIFI_AP_STATE_ENABLING
								|| getWifiAPState() == WifiHotSpot.WIFI_AP_STATE_DISABLED || getWifiAPState() == WifiHotSpot.WIFI_AP_STATE_FAILED)) {
					LogUtil.log(TAG, (enabled ? "enabling" : "disabling")
							+ " wifi ap: waiting, pass: " + (10 - loopMax2));

					try {
						Thread.sleep(500);
						loopMax2--;
					} catch (Exception e) {
					}
				}
				LogUtil.log(TAG, (enabled ? "enabling" : "disabling")
						+ " wifi ap: done, pass: " + (10 - loopMax2));
			}
		}

		return state;
	}

	public static int getWifiAPState() {
		WifiManager wifi = (WifiManager) TaxistoAppDriver.getContext().getSystemService(
				Context.WIFI_SERVICE);
		int state = WIFI_AP_STATE_UNKNOWN;
		try {
			Method getWifiApStateMethod = wifi.getClass().getMethod("getWifiApState");
			state = ((Integer) getWifiApStateMethod.invoke(wifi)).intValue();
		} catch (Exception e) {
		}
		// some devices report AP states shifted by 10
		if (state >= 10) {
			stateOffset = 10;
		}

		WIFI_AP_STATE_DISABLING = stateOffset;
		WIFI_AP_STATE_DISABLED = stateOffset + 1;
		WIFI_AP_STATE_ENABLING = stateOffset + 2;
		WIFI_AP_STATE_ENABLED = stateOffset + 3;
		WIFI_AP_STATE_FAILED = stateOffset + 4;
		// The text index removes the offset: a raw 13 with offset 10 logs WIFI_STATE_TEXTSTATE[3],
		// ENABLED.
		LogUtil.log(TAG, "getWifiAPState.state "
				+ (state == WifiHotSpot.WIFI_AP_STATE_UNKNOWN ? "UNKNOWN"
						: WIFI_STATE_TEXTSTATE[state - stateOffset]));
		return state;
	}
}
