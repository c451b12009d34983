/*
 * Collects fingerprint-feature constants: two int tags, 0 and 1, string keys for fingerprint
 * settings, and navigate-type codes 1 to 4, of which walk and biking are package-private while car
 * and transit are public. Nothing here is computed; every value is a literal.
 */
package com.ralsalia.sdk.base.fingerprint;

public class FingerprintConstants {

    /**
     * @hide
     */
    public static final int FP_TAG_COMMON = 0;
    /**
     * @hide
     */
    public static final int FP_TAG_PRIVATE_MODE = 1;

    /**
     * Each key's value is the lowercase form of its constant name.
     */
    public static final String TCT_FINGERPRINT_UNLOCK_SCREEN = "tct_fingerprint_unlock_screen";
    public static final String TCT_FINGERPRINT_BACK_TO_HOME = "tct_fingerprint_back_to_home";
    public static final String TCT_FINGERPRINT_PICK_UP_CALL = "tct_fingerprint_pick_up_call";
    public static final String TCT_FINGERPRINT_TAKE_PHOTO = "tct_fingerprint_take_photo";
    public static final String TCT_FINGERPRINT_CLEAR_NOTIFICATION = "tct_fingerprint_clear_notification";
    public static final String TCT_FINGERPRINT_SWITCH_NORMAL_MODE = "tct_fingerprint_switch_normal_mode";

    /**
     * Kept apart from the gesture keys above, but it follows the same naming pattern.
     */
    public static final String TCT_FINGERPRINT_SHOW_NOTIFICATION = "tct_fingerprint_show_notification";

    /**
     * @hide
     */
    public static final String TCT_FINGERPRINT_LAUNCH_NUM = "tct_fingerprint_launch_num";
    /**
     * @hide
     */
    public static final String TCT_FINGERPRINT_QUICK_LAUNCH_FUNC = "tct_fingerprint_quick_launch_func";

    /**
     * @hide
     */
    public static final String TCT_FINGERPRINT_NAVIGATE_TYPE = "tct_fingerprint_navigate_type";

    /**
     * @hide
     */
    public static final String TCT_FINGERPRINT_HOME_ADDRESS = "tct_fingerprint_home_address";

    /**
     * @hide
     */
    public static final int NAVIGATE_TYPE_CAR = 1;
    /**
     * @hide
     */
    public static final int NAVIGATE_TYPE_TRANSIT = 2;
    /**
     * @hide
     */
    static final int NAVIGATE_TYPE_WALK = 3;
    /**
     * @hide
     */
    static final int NAVIGATE_TYPE_BIKING = 4;

}
