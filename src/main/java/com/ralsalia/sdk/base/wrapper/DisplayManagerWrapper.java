/*
 * Asks DisplayManager for the current wifi display status and reports whether a session is
 * starting or already up.
 */
package com.ralsalia.sdk.base.wrapper;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.WifiDisplayStatus;

public class DisplayManagerWrapper {

	/**
	 * determine whether wifi display is running
	 * @param context
	 * @return is whether wifi display is running
	 */
	public static boolean judgeIsWifiDisplayRunning(Context context){
		DisplayManager displayManager = (DisplayManager) context
				.getSystemService(Context.DISPLAY_SERVICE);
		WifiDisplayStatus wifiDisplayStatus = displayManager
				.getWifiDisplayStatus();
        // Only CONNECTING and CONNECTED count as running. Any other active state, such as not
        // connected, returns false.
        int active = wifiDisplayStatus.getActiveDisplayState();
        if (active == WifiDisplayStatus.DISPLAY_STATE_CONNECTING
                || active == WifiDisplayStatus.DISPLAY_STATE_CONNECTED) {
        	return true;
        }
        return false;
	}
}
