/*
 * Holds eight consecutive key codes, 285 through 292, for fingerprint gestures (long press, click,
 * four directions, double click, power) that sit alongside the platform KeyEvent codes.
 */
package com.ralsalia.sdk.base.app;

/**
 * Define some keycode exteneding {@link android.view.KeyEvent}
 */
public class KeyEventEx {

    public static final int KEYCODE_FP_LONGPRESS = 285;

    public static final int KEYCODE_FP_CLICK = 286;

    public static final int KEYCODE_FP_RIGHT = 287;

    public static final int KEYCODE_FP_LEFT = 288;

    public static final int KEYCODE_FP_UP = 289;

    public static final int KEYCODE_FP_DOWN = 290;

    public static final int KEYCODE_FP_DOUBLE_CLICK = 291;

    public static final int KEYCODE_FP_POWER_EVENT = 292;

}
