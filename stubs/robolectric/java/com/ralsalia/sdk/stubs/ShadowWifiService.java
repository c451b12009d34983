/*
 * Stand-in for the Wi-Fi service's soft AP state and verbose logging level, which Robolectric
 * does not keep. The soft AP state is the one a test sets (disabled until then), and stopSoftAp
 * turns a running soft AP off; the logging level is the last one enabled. Robolectric's own
 * WifiManager shadow keeps the rest.
 */
package com.ralsalia.sdk.stubs;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class ShadowWifiService extends ShadowWifiManager {
    private static int sWifiApState = WifiManager.WIFI_AP_STATE_DISABLED;
    private static int sVerboseLoggingLevel;

    public static void setWifiApState(int state) {
        sWifiApState = state;
    }

    @Resetter
    public static void reset() {
        sWifiApState = WifiManager.WIFI_AP_STATE_DISABLED;
        sVerboseLoggingLevel = 0;
    }

    @Implementation
    protected int getWifiApState() {
        return sWifiApState;
    }

    @Implementation
    protected boolean stopSoftAp() {
        if (sWifiApState != WifiManager.WIFI_AP_STATE_ENABLED) {
            return false;
        }
        sWifiApState = WifiManager.WIFI_AP_STATE_DISABLED;
        return true;
    }

    @Implementation
    protected void enableVerboseLogging(int level) {
        sVerboseLoggingLevel = level;
    }

    @Implementation
    protected int getVerboseLoggingLevel() {
        return sVerboseLoggingLevel;
    }
}
