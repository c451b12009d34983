/*
 * Tests TctAppLockHelper's lock list, enable switch, per-package authorization and password. Every
 * helper comes from createHelper on the Robolectric application.
 */
package com.ralsalia.sdk.base.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TctAppLockHelperTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void lockedPackageIsLockedUntilAuthed() {
        TctAppLockHelper helper = TctAppLockHelper.createHelper(mContext);
        helper.insertAppsLockPackPackage("com.example.mail");
        // Being in the lock list is not enough: shouldLockActivity stays false until locking is
        // enabled. After that only listed packages are locked, and setAuthedPackage exempts one of
        // them.
        assertFalse(helper.shouldLockActivity("com.example.mail"));
        helper.setAppsLockEnable(true);
        assertTrue(helper.shouldLockActivity("com.example.mail"));
        assertFalse(helper.shouldLockActivity("com.example.maps"));
        helper.setAuthedPackage("com.example.mail");
        assertFalse(helper.shouldLockActivity("com.example.mail"));
    }

    @Test
    public void passwordIsCheckedOnceSet() {
        TctAppLockHelper helper = TctAppLockHelper.createHelper(mContext);
        // Before any password is set, shouldSetAppsLockPassword is true and every candidate fails
        // to authenticate.
        assertTrue(helper.shouldSetAppsLockPassword());
        assertFalse(helper.authenticateAppsLockPassword("1234"));
        helper.setAppsLockPassword("1234");
        assertFalse(helper.shouldSetAppsLockPassword());
        assertFalse(helper.authenticateAppsLockPassword("4321"));
        assertTrue(helper.authenticateAppsLockPassword("1234"));
    }

    @Test
    public void newHelperSeesLockList() {
        // Each insert uses a separate helper, and a third helper sees both packages and deletes
        // one. So the list outlives any single helper instance instead of being held in it.
        TctAppLockHelper.createHelper(mContext).insertAppsLockPackPackage("com.example.mail");
        TctAppLockHelper.createHelper(mContext).insertAppsLockPackPackage("com.example.maps");
        TctAppLockHelper helper = TctAppLockHelper.createHelper(mContext);
        helper.deleteAppsLockPackage("com.example.maps");
        assertEquals(Arrays.asList("com.example.mail"), helper.getAllLockedApps());
    }
}
