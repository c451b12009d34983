/*
 * Each call starts a new AudioAttributes.Builder that has only the legacy stream type set, and the
 * caller finishes building it.
 */
package com.ralsalia.sdk.base.wrapper;

import android.media.AudioAttributes;

public class AudioAttributesWrapper {
    /**
     * Sets the AudioAttributes legacy stream type.
     */
    public AudioAttributes.Builder setInternalLegacyStreamType(int streamType) {
        return new AudioAttributes.Builder().setInternalLegacyStreamType(streamType);
    }
}
