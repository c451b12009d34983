/*
 * Stand-in for the audio policy's force-use settings behind AudioSystem.getForceUse and
 * setForceUse, native calls that Robolectric does not keep. It holds the config set per usage,
 * FORCE_NONE until set; Robolectric's own AudioSystem shadow keeps the rest.
 */
package com.ralsalia.sdk.stubs;

import android.media.AudioSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioSystem;

import java.util.HashMap;
import java.util.Map;

@Implements(value = AudioSystem.class, isInAndroidSdk = false)
public class ShadowAudioPolicySystem extends ShadowAudioSystem {
    private static final Map<Integer, Integer> sForceUse = new HashMap<>();

    @Resetter
    public static void reset() {
        sForceUse.clear();
    }

    @Implementation
    protected static int setForceUse(int usage, int config) {
        sForceUse.put(usage, config);
        return AudioSystem.AUDIO_STATUS_OK;
    }

    @Implementation
    protected static int getForceUse(int usage) {
        return sForceUse.getOrDefault(usage, AudioSystem.FORCE_NONE);
    }
}
