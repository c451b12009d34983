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
		DisplayManager mDisplayManager = (DisplayManager) context
				.getSystemService(Context.DISPLAY_SERVICE);
		WifiDisplayStatus mWifiDisplayStatus = mDisplayManager
				.getWifiDisplayStatus();
        int active = mWifiDisplayStatus.getActiveDisplayState();
        // 1 = connecting, 2 = connected
        if (active == 1 || active == 2) {
        	return true;
        }
        return false;
	}
}
