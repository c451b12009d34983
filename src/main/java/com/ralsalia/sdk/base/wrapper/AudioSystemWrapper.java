/*
 * Static methods that pass through to AudioSystem for the force-use routing setting and for device
 * connection state. The int constants below are meant as their arguments: FOR_* as the usage,
 * FORCE_* as the config, DEVICE_* as the device and DEVICE_STATE_* as the state.
 */
package com.ralsalia.sdk.base.wrapper;

import android.media.AudioDeviceAttributes;
import android.media.AudioSystem;

public class AudioSystemWrapper {
	public static int getForceUse(int usage) {
		return AudioSystem.getForceUse(usage);
	}

	public static int setForceUse(int usage, int config) {
		return AudioSystem.setForceUse(usage, config);
	}
	
	/**
	 * Packs device, address and name into one AudioDeviceAttributes and always passes
	 * AUDIO_FORMAT_DEFAULT as the format, so callers cannot choose a format.
	 */
	public static int setDeviceConnectionState(int device, int state,
			String device_address, String device_name) {
		return AudioSystem.setDeviceConnectionState(
				new AudioDeviceAttributes(device, device_address, device_name), state,
				AudioSystem.AUDIO_FORMAT_DEFAULT);
	}

    /**
     * Usage values for the usage argument of getForceUse and setForceUse.
     */
    public static final int FOR_COMMUNICATION = 0;
    public static final int FOR_MEDIA = 1;

    /**
     * Config values for setForceUse, and the values getForceUse can be compared against.
     */
    public static final int FORCE_NONE = 0;
    public static final int FORCE_SPEAKER = 1;

    public static final int DEVICE_OUT_SPEAKER = 2;
    public static final int DEVICE_OUT_WIRED_HEADSET = 4;
    public static final int DEVICE_OUT_WIRED_HEADPHONE = 8;
    public static final int DEVICE_OUT_FM = 1048576;
    public static final int DEVICE_OUT_SPEAKER_SAFE = 4194304;
    public static final int DEVICE_IN_FM_TUNER = -2147475456;
    /**
     * State values for setDeviceConnectionState, where 1 marks the device as connected and 0 as
     * disconnected.
     */
    public static final int DEVICE_STATE_AVAILABLE = 1;
    public static final int DEVICE_STATE_UNAVAILABLE = 0;
}
