/*
 * Static helpers that look up the WifiManager system service from the given Context on every call
 * and forward one request to it, returning the service's answer unchanged; nothing is cached
 * between calls.
 */
package com.ralsalia.sdk.base.wrapper;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiManagerWrapper {
    /**
     * Reports the hotspot state as WifiManager sees it at the moment of the call.
     */
    public static boolean isWifiApEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiApEnabled();
    }

    /**
     * The boolean comes straight from WifiManager; no state is checked first, so callers need not
     * test isWifiApEnabled beforehand.
     */
    public static boolean stopSoftAp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.stopSoftAp();
    }
    /**
    * Wrapper for android.net.wifi.WifiManager.enableVerboseLogging()
    */
    public static void enableVerboseLogging(Context context, int verbose) {
        WifiManager manager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        manager.enableVerboseLogging(verbose);
    }

    /**
     * Wrapper for android.net.wifi.WifiManager.getVerboseLoggingLevel()
     */
    public static int getVerboseLoggingLevel(Context context) {
        WifiManager manager = (WifiManager) context
            .getSystemService(Context.WIFI_SERVICE);
        return manager.getVerboseLoggingLevel();
    }
}
