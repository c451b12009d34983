/*
 * Stand-in for the audio policy's force-use settings and device connections behind
 * AudioSystem.getForceUse, setForceUse, setDeviceConnectionState and getDeviceConnectionState,
 * native calls that Robolectric does not keep. It holds the config set per usage, FORCE_NONE
 * until set, and the connection state per device and address, DEVICE_STATE_UNAVAILABLE until
 * set; Robolectric's own AudioSystem shadow keeps the rest.
 */
package com.ralsalia.sdk.stubs;

import android.media.AudioDeviceAttributes;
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
    private static final Map<String, Integer> sDeviceStates = new HashMap<>();

    @Resetter
    public static void reset() {
        sForceUse.clear();
        sDeviceStates.clear();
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

    @Implementation
    protected static int setDeviceConnectionState(AudioDeviceAttributes attributes, int state,
            int codecFormat) {
        // codecFormat is ignored and the status is always AUDIO_STATUS_OK here, unlike the
        // framework, which hands the attributes and codec format to the native audio policy and
        // returns its status.
        sDeviceStates.put(attributes.getInternalType() + "@" + attributes.getAddress(), state);
        return AudioSystem.AUDIO_STATUS_OK;
    }

    @Implementation
    protected static int getDeviceConnectionState(int device, String address) {
        return sDeviceStates.getOrDefault(device + "@" + address,
                AudioSystem.DEVICE_STATE_UNAVAILABLE);
    }
}
