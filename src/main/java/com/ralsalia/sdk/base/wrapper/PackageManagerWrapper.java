/*
 * Forwards a preferred-activity replacement to the PackageManager the caller passes in.
 */
package com.ralsalia.sdk.base.wrapper;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

public class PackageManagerWrapper {
    /**
     * @see PackageManager#replacePreferredActivity(IntentFilter, int, ComponentName[], ComponentName)
     */
    public static void replacePreferredActivity(PackageManager packageManager, IntentFilter filter,
            int match, ComponentName[] set, ComponentName activity){
        // The filter, match value, component set and chosen activity go through unchanged, and
        // nothing is returned.
        packageManager.replacePreferredActivity(filter, match, set, activity);
    }
    
}
