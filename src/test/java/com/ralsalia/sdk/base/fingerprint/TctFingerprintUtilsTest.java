/*
 * Tests TctFingerprintUtils against Robolectric's ShadowFingerprintManager. Enrolled fingerprints
 * are grouped by the tag that was current when they appeared. A fingerprint id launches the app
 * whose package is stored in a Settings.System key built from that id.
 */
package com.ralsalia.sdk.base.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class TctFingerprintUtilsTest {

    private final Application mContext = RuntimeEnvironment.getApplication();

    @Test
    public void enrolledFingerprintsAreListedByTag() {
        ShadowFingerprintManager fm = Shadow.extract(
                mContext.getSystemService(FingerprintManager.class));
        fm.setDefaultFingerprints(2);
        TctFingerprintUtils utils = new TctFingerprintUtils(mContext);
        utils.setTag(FingerprintConstants.FP_TAG_PRIVATE_MODE);
        // A fingerprint id enrolled under FP_TAG_PRIVATE_MODE is kept here, so that the last
        // assertion can check getTctFingerprintTagById maps it back to that tag.
        int privateId = utils.getTctEnrolledFingerprints(FingerprintConstants.FP_TAG_PRIVATE_MODE)
                .get(0).getBiometricId();
        utils.setTag(FingerprintConstants.FP_TAG_COMMON);
        // Raising the count from 2 to 3 after switching to FP_TAG_COMMON is expected to give 1
        // common and 2 private fingerprints. The two earlier ones keep the private tag, and only
        // the new one takes the current tag.
        fm.setDefaultFingerprints(3);

        assertEquals(1, utils.getTctEnrolledFingerprints(0,
                FingerprintConstants.FP_TAG_COMMON).size());
        assertEquals(2, utils.getTctEnrolledFingerprints(
                FingerprintConstants.FP_TAG_PRIVATE_MODE).size());
        assertEquals(FingerprintConstants.FP_TAG_PRIVATE_MODE,
                utils.getTctFingerprintTagById(privateId));
    }

    @Test
    public void launchAppByFingerprintStartsBoundApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.camera");
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Main");
        shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(camera,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        // The key is TCT_FINGERPRINT_QUICK_LAUNCH_FUNC with the fingerprint id appended, here 5,
        // and the value is the package to launch.
        Settings.System.putString(mContext.getContentResolver(),
                FingerprintConstants.TCT_FINGERPRINT_QUICK_LAUNCH_FUNC + 5, "com.example.camera");
        TctFingerprintUtils utils = new TctFingerprintUtils(mContext);

        // Id 6 has no stored package, so nothing starts. Id 5 resolves the package's launcher
        // activity and starts it with FLAG_ACTIVITY_NEW_TASK. That flag is checked through a mask
        // because other flags may be set too.
        utils.launchAppByFingerprint(6);
        assertNull(shadowOf(mContext).getNextStartedActivity());
        utils.launchAppByFingerprint(5);
        Intent started = shadowOf(mContext).getNextStartedActivity();
        assertEquals(camera, started.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK,
                started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
