/*
 * Stand-in for the phone vendor's app-lock engine (tct.util.applock.AppLockHelper), a framework
 * class that no registry serves. It keeps the lock list, the password, the flags and the authed
 * packages in the context's SharedPreferences, so a second helper sees what the first one set.
 */
package tct.util.applock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AppLockHelper {
    private static final String PREFS = "tct_app_lock";
    private static final String KEY_LOCKED = "locked_packages";
    private static final String KEY_AUTHED = "authed_packages";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_ENABLE = "enable";
    private static final String KEY_FINGERPRINT_ENABLE = "fingerprint_enable";

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private AppLockHelper(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppLockHelper createHelper(Context context) {
        return new AppLockHelper(context);
    }

    /** Installed launchable apps that are not locked yet. */
    public ArrayList<String> getRecommendedApps() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = mContext.getPackageManager();
        Set<String> locked = getSet(KEY_LOCKED);
        ArrayList<String> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            if (!locked.contains(pkg) && !apps.contains(pkg)) {
                apps.add(pkg);
            }
        }
        return apps;
    }

    public ArrayList<String> getAllLockedApps() {
        return new ArrayList<>(getSet(KEY_LOCKED));
    }

    public boolean shouldSetAppsLockPassword() {
        return mPrefs.getString(KEY_PASSWORD, null) == null;
    }

    public void setAppsLockEnable(boolean enable) {
        mPrefs.edit().putBoolean(KEY_ENABLE, enable).apply();
    }

    public boolean isAppsLockEnable() {
        return mPrefs.getBoolean(KEY_ENABLE, false);
    }

    public boolean isFingerprintUnlockAppsLockEnable() {
        return mPrefs.getBoolean(KEY_FINGERPRINT_ENABLE, false);
    }

    public void setFingerprintUnlockAppsLockEnable(boolean enable) {
        mPrefs.edit().putBoolean(KEY_FINGERPRINT_ENABLE, enable).apply();
    }

    public void insertAppsLockPackPackage(String pkgName) {
        Set<String> locked = getSet(KEY_LOCKED);
        locked.add(pkgName);
        mPrefs.edit().putStringSet(KEY_LOCKED, locked).apply();
    }

    public void deleteAppsLockPackage(String pkgName) {
        Set<String> locked = getSet(KEY_LOCKED);
        locked.remove(pkgName);
        mPrefs.edit().putStringSet(KEY_LOCKED, locked).apply();
    }

    public void setAppsLockPassword(String password) {
        mPrefs.edit().putString(KEY_PASSWORD, password).apply();
    }

    public boolean authenticateAppsLockPassword(String password) {
        String stored = mPrefs.getString(KEY_PASSWORD, null);
        return stored != null && stored.equals(password);
    }

    /** True when app lock is on, the package is locked and it has not been authed. */
    public boolean shouldLockActivity(String pkgName) {
        return isAppsLockEnable() && getSet(KEY_LOCKED).contains(pkgName)
                && !getSet(KEY_AUTHED).contains(pkgName);
    }

    public void setAuthedPackage(String pkgName) {
        Set<String> authed = getSet(KEY_AUTHED);
        authed.add(pkgName);
        mPrefs.edit().putStringSet(KEY_AUTHED, authed).apply();
    }

    private Set<String> getSet(String key) {
        return new HashSet<>(mPrefs.getStringSet(key, new HashSet<>()));
    }
}
