/*
 * Instance methods that pass straight through to an AudioManager the caller supplies, plus a flag
 * constant for requestAudioFocus.
 */
package com.ralsalia.sdk.base.wrapper;

import android.media.AudioAttributes;
import android.media.AudioManager;

public class AudioManagerWrapper {
    public int getDevicesForStream(AudioManager audioManager, int streamType) {
        return audioManager.getDevicesForStream(streamType);
    }
    
    /**
     * @param flags  e.g. AUDIOFOCUS_FLAG_PAUSES_ON_DUCKABLE_LOSS
     */
    public int requestAudioFocus(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener l, AudioAttributes requestAttributes, int durationHint, int flags) {
    	// The flags value goes to the platform call unchanged, so
    	// AUDIOFOCUS_FLAG_PAUSES_ON_DUCKABLE_LOSS or 0 can be passed here.
    	return audioManager.requestAudioFocus(l, requestAttributes, durationHint, flags);
    }
    
    /**
     * 0x1 << 1 gives 2, a single bit, so it can be OR-ed with other focus flags.
     */
    public static final int AUDIOFOCUS_FLAG_PAUSES_ON_DUCKABLE_LOSS = 0x1 << 1;
}
