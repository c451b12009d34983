/*
 * Static pass-throughs to GsmAlphabet for packing a string into 7-bit form and for mapping single
 * characters.
 */
package com.ralsalia.sdk.base.wrapper;

import com.android.internal.telephony.GsmAlphabet;

public class GsmAlphabetWrapper {
    /**
     * The method declares Exception, so every caller has to catch or rethrow it.
     */
    public static byte[] stringToGsm7BitPacked(String string) throws Exception {
    	return GsmAlphabet.stringToGsm7BitPacked(string);
    }
    public static final byte GSM_EXTENDED_ESCAPE = (byte) 0x1b;

	public static int charToGsm(char c) {
		return GsmAlphabet.charToGsm(c);
	}

	public static int charToGsmExtended(char c) {
		return GsmAlphabet.charToGsmExtended(c);
	}

}
