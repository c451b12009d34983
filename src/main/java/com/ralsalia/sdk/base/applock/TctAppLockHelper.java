package com.ralsalia.sdk.base.applock;

import android.content.Context;

import java.util.ArrayList;

import tct.util.applock.AppLockHelper;

/**
 * Wrapper around AppLockHelper for locking apps
 */
public class TctAppLockHelper {
    /**
     * Every method delegates to this engine, which is set once in the constructor.
     */
    AppLockHelper mEngine;
    
    /**
     * @return tct app lock helper object
     */
    public static TctAppLockHelper createHelper(Context context) {
        return new TctAppLockHelper(context);
    }
    
    private TctAppLockHelper(Context context) {
        mEngine = AppLockHelper.createHelper(context);
    }
    
    /**
     * @return get the packages which is recommended to be locked
     */
    public ArrayList<String> getRecommendedApps() {
        return mEngine.getRecommendedApps();
    }
    
    /**
     * @return get the packages whick is set to be locked
     */
    public ArrayList<String> getAllLockedApps() {
        return mEngine.getAllLockedApps();
    }
    
    /**
     * @return Should let user set app lock password
     */
    public boolean shouldSetAppsLockPassword() {
        return mEngine.shouldSetAppsLockPassword();
    }
    
    /**
     * @param enable set app lock enable/disable
     */
    public void setAppsLockEnable(boolean enable) {
        mEngine.setAppsLockEnable(enable);
    }
    
    /**
     * @return app lock enable or disable
     */
    public boolean isAppsLockEnable() {
        return mEngine.isAppsLockEnable();
    }
    
    /**
     * @return Fingerprint unlock app lock enable or disable
     */
    public boolean isFingerprintUnlockAppsLockEnable() {
        return mEngine.isFingerprintUnlockAppsLockEnable();
    }
    
    /**
     * @param pkgName add the package name to be locked
     */
    public void insertAppsLockPackPackage(String pkgName) {
        // The package name is passed through unchanged. Null and duplicate names are left to
        // AppLockHelper.
        mEngine.insertAppsLockPackPackage(pkgName);
    }
    
    /**
     * @param pkgName delete the package name to be lock from app lock
     */
    public void deleteAppsLockPackage(String pkgName) {
        mEngine.deleteAppsLockPackage(pkgName);
    }
    
    /**
     * @param enable True to set Fingerprint unlock app lock
     */
    public void setFingerprintUnlockAppsLockEnable(boolean enable) {
        mEngine.setFingerprintUnlockAppsLockEnable(enable);
    }
    
    /**
     * @param password set the password to unlock the locked app
     */
    public void setAppsLockPassword(String password) {
        // The password goes to the engine as given, with no trimming or checks here.
        mEngine.setAppsLockPassword(password);
    }
    

    /**
     * @return true if the pkgName need to be authenticate before start
     */
    public boolean shouldLockActivity(String pkgName) {
        // Nothing is cached here, so each call asks the engine again.
        return mEngine.shouldLockActivity(pkgName);
    }
    
    /**
     * @param pkgName set the package authenticate flag true;
     */
    public void setAuthedPackage(String pkgName)
    {
        mEngine.setAuthedPackage(pkgName);
    }
    
    /**
     * @return true if password is correct
     */
    public boolean authenticateAppsLockPassword(String password) {
        // The password is forwarded as given, so any comparison rules come from AppLockHelper.
        return mEngine.authenticateAppsLockPassword(password);
    }
}
