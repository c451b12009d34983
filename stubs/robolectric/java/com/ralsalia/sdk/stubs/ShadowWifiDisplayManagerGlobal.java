/*
 * Stand-in for the display manager's Wi-Fi display status: under Robolectric
 * DisplayManager.getWifiDisplayStatus() gives a status that can't be set. This shadow answers
 * with the status a test sets (the framework's empty status until then); Robolectric's own
 * DisplayManagerGlobal shadow keeps the rest.
 */
package com.ralsalia.sdk.stubs;

import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.WifiDisplayStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowDisplayManagerGlobal;

@Implements(value = DisplayManagerGlobal.class, isInAndroidSdk = false)
public class ShadowWifiDisplayManagerGlobal extends ShadowDisplayManagerGlobal {
    private static WifiDisplayStatus sStatus = new WifiDisplayStatus();

    public static void setWifiDisplayStatus(WifiDisplayStatus status) {
        sStatus = status;
    }

    @Resetter
    public static void reset() {
        sStatus = new WifiDisplayStatus();
    }

    @Implementation
    protected WifiDisplayStatus getWifiDisplayStatus() {
        return sStatus;
    }
}
