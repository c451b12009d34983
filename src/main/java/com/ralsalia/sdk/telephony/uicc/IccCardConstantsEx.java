/*
 * Shared string constants: one intent extra key and two card-state values for it.
 */
package com.ralsalia.sdk.telephony.uicc;

public class IccCardConstantsEx {
    /**
     * Extra key under which the LOADED and ABSENT values below are carried.
     */
    final public static String INTENT_KEY_ICC_STATE = "ss";
    final public static String INTENT_VALUE_ICC_LOADED = "LOADED";
    final public static String INTENT_VALUE_ICC_ABSENT = "ABSENT";
}
