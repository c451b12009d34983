/*
 * Stand-in for the FM tuner's capture behind AudioRecord. Robolectric's own AudioRecord shadow
 * gives a minimum buffer size that is not a whole number of stereo frames, so a stereo recorder
 * built with it is refused. This shadow gives a tenth of a second in whole frames as the minimum,
 * and each blocking read delivers the tuner audio a test sets, as a tuner delivers it in real time.
 */
package com.ralsalia.sdk.stubs;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(AudioRecord.class)
public class ShadowTunerAudioRecord {
    private static final long READ_MILLIS = 10;
    private static volatile byte[] sTunerAudio = new byte[0];

    public static void setTunerAudio(byte[] pcm) {
        sTunerAudio = pcm.clone();
    }

    @Resetter
    public static void reset() {
        sTunerAudio = new byte[0];
    }

    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int format) {
        return sampleRate / 10 * channelCount * AudioFormat.getBytesPerSample(format);
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        return AudioSystem.SUCCESS;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes,
            int sizeInBytes, boolean isBlocking) {
        if (isBlocking) {
            try {
                Thread.sleep(READ_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
        }
        // Every read copies from the first byte of the set audio, so repeated reads give the same
        // bytes, unlike a real AudioRecord, which delivers the next captured audio each time.
        byte[] tuner = sTunerAudio;
        int size = Math.min(sizeInBytes, tuner.length);
        System.arraycopy(tuner, 0, audioData, offsetInBytes, size);
        return size;
    }
}
