/*
 * Static pass-throughs to PhoneNumberUtils for isUriNumber and extractNetworkPortionAlt.
 */
package com.ralsalia.sdk.base.wrapper;

import android.telephony.PhoneNumberUtils;

public class PhoneNumberUtilsWrapper {
	
	public static boolean isUriNumber(String number) {
		return PhoneNumberUtils.isUriNumber(number);
	}
	
	public static String extractNetworkPortionAlt(String phoneNumber) {
	    return PhoneNumberUtils.extractNetworkPortionAlt(phoneNumber);
	}
}
