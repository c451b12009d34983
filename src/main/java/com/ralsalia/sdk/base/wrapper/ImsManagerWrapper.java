/*
 * Both checks go to ImsManager static methods with the given context, and the result is returned
 * unchanged.
 */
package com.ralsalia.sdk.base.wrapper;

import android.content.Context;

import com.android.ims.ImsManager;

public class ImsManagerWrapper {
	
	public static boolean isWfcEnabledByUser(Context context){
		return ImsManager.isWfcEnabledByUser(context);
	}

	public static boolean isWfcEnabledByPlatform(Context context) {
		return ImsManager.isWfcEnabledByPlatform(context);
	}
	
}
