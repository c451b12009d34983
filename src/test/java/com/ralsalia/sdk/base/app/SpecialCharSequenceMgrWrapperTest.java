/*
 * Tests SpecialCharSequenceMgrWrapper under Robolectric in three areas: choosing an MMI test
 * activity from what the shadow package manager has installed, building the SIM-lock intent, and
 * applying a language change to the global configuration. Candidates are installed one at a time,
 * so each assertion shows which installed activity takes priority over the ones installed before
 * it.
 */
package com.ralsalia.sdk.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManagerNative;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SpecialCharSequenceMgrWrapperTest {

    private final Application mContext = RuntimeEnvironment.getApplication();

    /**
     * Registers an activity that answers ACTION_MAIN with CATEGORY_DEFAULT, so that intent
     * resolution through the shadow package manager can find it.
     */
    private void install(String pkg, String cls) throws Exception {
        ComponentName activity = new ComponentName(pkg, cls);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(activity, main);
    }

    @Test
    public void mmiTestIntentTriesCandidatesInOrder() throws Exception {
        // With nothing installed, no candidate resolves and the method returns null rather than a
        // bare intent.
        assertNull(SpecialCharSequenceMgrWrapper.getMmiTestIntent(mContext));

        install("com.android.mmi", "com.android.mmi.MMITestDevice");
        Intent device = SpecialCharSequenceMgrWrapper.getMmiTestIntent(mContext);
        assertEquals("com.android.mmi.MMITestDevice", device.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, device.getFlags());

        // MmiTest is returned even though MMITestDevice is still installed, so MmiTest is checked
        // ahead of MMITestDevice.
        install("com.jrdcom.mmitest", "com.jrdcom.mmitest.common.MmiTest");
        assertEquals("com.jrdcom.mmitest.common.MmiTest", SpecialCharSequenceMgrWrapper
                .getMmiTestIntent(mContext).getComponent().getClassName());

        // The platform properties are unset here, which PlatformWrapper takes for Qualcomm.
        install("com.android.mmi", "com.android.mmi.MMITest");
        // Once MMITest is installed it wins over both earlier candidates, and its intent carries
        // no flags, unlike the FLAG_ACTIVITY_NEW_TASK on the MMITestDevice intent.
        Intent qualcomm = SpecialCharSequenceMgrWrapper.getMmiTestIntent(mContext);
        assertEquals("com.android.mmi.MMITest", qualcomm.getComponent().getClassName());
        assertEquals(0, qualcomm.getFlags());
    }

    @Test
    public void simLockIntentHasSuperNetworkAction() {
        assertEquals(SpecialCharSequenceMgrWrapper.ACTION_SUPER_NETWORK_SIMLOCK,
                SpecialCharSequenceMgrWrapper.getIntentActionSuperNetworkSimLock(mContext)
                        .getAction());
    }

    @Test
    public void changeLanguageSetsUserLocale() throws RemoteException {
        assertTrue(SpecialCharSequenceMgrWrapper.handleChangeLanguage(mContext, "fr", "FR"));
        // The locale is read back from ActivityManagerNative's configuration: fr and FR must
        // become Locale.FRANCE, and userSetLocale must be set along with it.
        Configuration config = ActivityManagerNative.getDefault().getConfiguration();
        assertEquals(Locale.FRANCE, config.locale);
        assertTrue(config.userSetLocale);
    }
}
