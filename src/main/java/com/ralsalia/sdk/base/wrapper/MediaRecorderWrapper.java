package com.ralsalia.sdk.base.wrapper;

/**
 * Holds only an audio source value, which is passed on as a plain int.
 */
public class MediaRecorderWrapper {

    /**
     * Indicate the audio source is radio tuner.
     */
    public static final int RADIO_TUNER = 1998;
}
