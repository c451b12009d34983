/*
 * Static helpers for dial-string features: constants for secret codes and a SIM lock action, an
 * intent builder that tries candidate test activities in a fixed order, and a call that switches
 * the system locale through the activity manager. Every method is static and the class keeps no
 * state between calls.
 */
package com.ralsalia.sdk.base.app;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.RemoteException;
import android.widget.EditText;

import com.ralsalia.sdk.base.wrapper.PlatformWrapper;

import java.util.Locale;

/**
 * Wrapper class for SpecialCharSequenceMgr.
 */
public class SpecialCharSequenceMgrWrapper {
    private static final String TAG = "SpecCharSequeMgrWrapper";

    public static final String FK_SUPPORTED = "1";
    public static final String FK_REBOOT_META_SUPPORT ="ro.mtk_rebootmeta_support";

    public static final String MMI_USB_REBOOT_META_SECRET_CODE ="*#*#3641122#*#*";
    public static final String MMI_WIFI_REBOOT_META_SECRET_CODE ="*#*#3642233#*#*";

    public static final String ACTION_SUPER_NETWORK_SIMLOCK = "android.intent.action.SUPER_NETWORK_SIMLOCK";

    /**
     * Builds an intent for the super network SIM lock action.
     */
    public static Intent getIntentActionSuperNetworkSimLock(Context context) {
        // The context is not used; the intent carries only the action, with no component or flags.
        return new Intent(ACTION_SUPER_NETWORK_SIMLOCK);
    }

    /**
     * Returns the first candidate test activity that resolves, or null when none is installed; one
     * Intent object is reused and changed across the attempts.
     */
    public static Intent getMmiTestIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);

        // The first candidate is tried only when the platform check passes, and without
        // FLAG_ACTIVITY_NEW_TASK.
        if(PlatformWrapper.isQualcomm()) {
            intent.setClassName("com.android.mmi", "com.android.mmi.MMITest");

            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return intent;
            }
        }

        // Fall back to the other MMI test activities, started in a new task
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.jrdcom.mmitest", "com.jrdcom.mmitest.common.MmiTest");

        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            return intent;
        }

        // The new-task flag set for the previous attempt still applies here, because the same
        // intent is reused.
        intent.setClassName("com.android.mmi", "com.android.mmi.MMITestDevice");

        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            return intent;
        }

        return null;
    }
        
    /**
     * Changes the system locale to the given language and country.
     * @return always true
     */
    public static boolean handleChangeLanguage(Context context, String languagePrefix, String countryPrefix) {
        try{
            // Reads the current configuration, swaps in the new locale and marks it as chosen by
            // the user, then hands the changed configuration back to the activity manager.
            IActivityManager am = ActivityManagerNative.getDefault();
            Configuration config = am.getConfiguration();
            config.locale = new Locale(languagePrefix, countryPrefix);
            config.userSetLocale = true;
            am.updateConfiguration(config);
            // Tells the backup service that this package's data has changed, so a backup can be
            // scheduled for it.
            BackupManager.dataChanged(context.getPackageName());
        } catch (RemoteException e) {

        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        return true;
    }
    
    /**
     * Handles no extra sequences; always returns false.
     */
    public static boolean handleCharsEx(Context context, String dialString, EditText pukInputField) {
        // Both dialString and pukInputField are ignored.
        return false;
    }
}
