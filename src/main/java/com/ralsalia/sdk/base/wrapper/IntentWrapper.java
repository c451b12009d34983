package com.ralsalia.sdk.base.wrapper;

/**
 * Holds only the action string, for use with new Intent(action).
 */
public class IntentWrapper {
    /**
     * Activity action: List permissions requested by any app.
     */
    public static final String ACTION_MANAGE_APP_PERMISSIONS
            = "android.intent.action.MANAGE_APP_PERMISSIONS";
}
