/*
 * Clears what the stand-ins in this folder hold after each test, as Robolectric does for its own
 * shadows: Robolectric calls the resetters of the shadow providers it finds, not those of shadows
 * named in robolectric.properties. It provides no shadows itself.
 */
package com.ralsalia.sdk.stubs;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class StandInResetter implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowDrmManagerClient.reset();
        ShadowStorageService.reset();
        ShadowAudioPolicyManager.reset();
        ShadowAudioPolicySystem.reset();
        ShadowTunerAudioRecord.reset();
        ShadowActivityManagerService.reset();
        ShadowWifiDisplayManagerGlobal.reset();
        ShadowTelephonyService.reset();
        ShadowWifiService.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
