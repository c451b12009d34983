/*
 * Stand-in for the audio policy service behind AudioManager's audio ports and patches, the
 * devices for a stream and the port-update listener, which under Robolectric is not there. It
 * holds the device and mix ports a test adds (each with its active config, as the audio policy
 * lists them), the patches made and released through AudioManager, the device a test routes a
 * stream to, and the registered listeners, to which a test can announce a patch-list change.
 * A focus request made through the hidden policy form is handed to Robolectric's own AudioManager
 * shadow, which keeps the rest.
 */
package com.ralsalia.sdk.stubs;

import android.media.AudioDevicePort;
import android.media.AudioManager;
import android.media.AudioMixPort;
import android.media.AudioPatch;
import android.media.AudioPort;
import android.media.AudioPortConfig;
import android.media.AudioFormat;
import android.media.AudioGain;
import android.media.audiopolicy.AudioPolicy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(AudioManager.class)
public class ShadowAudioPolicyManager extends ShadowAudioManager {
    private static final int[] RATES = {44100};
    private static final int[] MASKS = {AudioFormat.CHANNEL_OUT_STEREO};
    private static final int[] FORMATS = {AudioFormat.ENCODING_PCM_16BIT};

    private static final List<AudioPort> sPorts = new ArrayList<>();
    private static final List<AudioPatch> sPatches = new ArrayList<>();
    private static final Map<Integer, Integer> sDevicesForStream = new HashMap<>();
    private static final List<AudioManager.OnAudioPortUpdateListener> sListeners =
            new ArrayList<>();
    private static int sNextPatchId = 1;

    /** Adds a device port of the given type (an AudioSystem.DEVICE_* value). */
    public static AudioDevicePort addDevicePort(int id, int type) {
        AudioDevicePort port = ReflectionHelpers.callConstructor(AudioDevicePort.class,
                handle(id),
                ClassParameter.from(String.class, "device" + id),
                ClassParameter.from(int[].class, RATES),
                ClassParameter.from(int[].class, MASKS),
                ClassParameter.from(int[].class, new int[0]),
                ClassParameter.from(int[].class, FORMATS),
                ClassParameter.from(AudioGain[].class, new AudioGain[0]),
                ClassParameter.from(int.class, type),
                ClassParameter.from(String.class, ""),
                ClassParameter.from(int[].class, new int[0]),
                ClassParameter.from(int[].class, new int[0]));
        return activate(port);
    }

    /** Adds an output mix port, the source of a player's patch. */
    public static AudioMixPort addMixPort(int id) {
        AudioMixPort port = ReflectionHelpers.callConstructor(AudioMixPort.class,
                handle(id),
                ClassParameter.from(int.class, id),
                ClassParameter.from(int.class, AudioPort.ROLE_SOURCE),
                ClassParameter.from(String.class, "mix" + id),
                ClassParameter.from(int[].class, RATES),
                ClassParameter.from(int[].class, MASKS),
                ClassParameter.from(int[].class, new int[0]),
                ClassParameter.from(int[].class, FORMATS),
                ClassParameter.from(AudioGain[].class, new AudioGain[0]));
        return activate(port);
    }

    /** Routes a stream to a device mask, as the audio policy does. */
    public static void setDeviceForStream(int streamType, int device) {
        sDevicesForStream.put(streamType, device);
    }

    /** Tells every registered listener that the patch list changed. */
    public static void announcePatchListUpdate() {
        AudioPatch[] patches = sPatches.toArray(new AudioPatch[0]);
        for (AudioManager.OnAudioPortUpdateListener listener : new ArrayList<>(sListeners)) {
            listener.onAudioPatchListUpdate(patches);
        }
    }

    @Resetter
    public static void reset() {
        sPorts.clear();
        sPatches.clear();
        sDevicesForStream.clear();
        sListeners.clear();
        sNextPatchId = 1;
    }

    /** The port or patch handle, a framework class hidden from other packages. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ClassParameter<?> handle(int id) {
        Class handleClass = ReflectionHelpers.loadClass(AudioManager.class.getClassLoader(),
                "android.media.AudioHandle");
        return ClassParameter.from(handleClass, ReflectionHelpers.callConstructor(handleClass,
                ClassParameter.from(int.class, id)));
    }

    private static <T extends AudioPort> T activate(T port) {
        ReflectionHelpers.setField(port, "mActiveConfig",
                port.buildConfig(RATES[0], MASKS[0], FORMATS[0], null));
        sPorts.add(port);
        return port;
    }

    @Implementation
    protected static int listAudioPorts(ArrayList<AudioPort> ports) {
        ports.clear();
        ports.addAll(sPorts);
        return AudioManager.SUCCESS;
    }

    @Implementation
    protected static int listAudioPatches(ArrayList<AudioPatch> patches) {
        patches.clear();
        patches.addAll(sPatches);
        return AudioManager.SUCCESS;
    }

    @Implementation
    protected static int createAudioPatch(AudioPatch[] patch, AudioPortConfig[] sources,
            AudioPortConfig[] sinks) {
        // Always makes a new patch with the next handle and appends it, ignoring a non-null
        // patch[0] that AudioManager would replace, so the old patch stays listed.
        patch[0] = ReflectionHelpers.callConstructor(AudioPatch.class,
                handle(sNextPatchId++),
                ClassParameter.from(AudioPortConfig[].class, sources),
                ClassParameter.from(AudioPortConfig[].class, sinks));
        sPatches.add(patch[0]);
        return AudioManager.SUCCESS;
    }

    @Implementation
    protected static int releaseAudioPatch(AudioPatch patch) {
        return sPatches.remove(patch) ? AudioManager.SUCCESS : AudioManager.ERROR_BAD_VALUE;
    }

    @Implementation
    protected int requestAudioFocus(android.media.AudioFocusRequest request,
            AudioPolicy policy) {
        // The policy is dropped and the request goes to Robolectric's plain focus handling, where
        // AudioManager passes the policy on to the audio service.
        return requestAudioFocus(request);
    }

    @Implementation
    protected int getDevicesForStream(int streamType) {
        // A stream never set gives 0, no device bits, where AudioManager asks the audio policy.
        return sDevicesForStream.getOrDefault(streamType, 0);
    }

    @Implementation
    protected void registerAudioPortUpdateListener(AudioManager.OnAudioPortUpdateListener l) {
        sListeners.add(l);
    }

    @Implementation
    protected void unregisterAudioPortUpdateListener(AudioManager.OnAudioPortUpdateListener l) {
        sListeners.remove(l);
    }
}
