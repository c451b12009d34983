/*
 * Holds one int constant and has no methods.
 */
package com.ralsalia.sdk.base.wrapper;

public class MetricsEventWrapper {

    public static final int QS_SCREENSHOT = 1238;
}
