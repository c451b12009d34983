/*
 * Chooses how FM tuner audio reaches the listener. When the music stream's device is a wired
 * headset, wired headphone or the speaker, it builds a direct AudioPatch from the tuner input port
 * to that output. For any other device it starts a RenderThread that reads tuner PCM through an
 * AudioRecord and writes it to a STREAM_MUSIC AudioTrack, stopped by clearing the shared mIsRender
 * flag. A registered port-update listener compares the held patch's sinks with the current patch
 * list and, on a change, releases the patch and recreates it for headset or speaker. Patch
 * creation is skipped while a patch is held, so releaseAudioPatch must come before any reroute.
 */
package com.ralsalia.sdk.base.fmradio;

import android.content.Context;
import android.media.AudioDevicePort;
import android.media.AudioDevicePortConfig;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioMixPort;
import android.media.AudioPatch;
import android.media.AudioPort;
import android.media.AudioPortConfig;
import android.media.AudioRecord;
import android.media.AudioSystem;
import android.media.AudioTrack;
import android.util.Log;

import com.ralsalia.sdk.base.wrapper.MediaRecorderWrapper;

import java.util.ArrayList;

/**
 * Creates and releases the audio patch that routes the FM tuner to the earphone or speaker,
 * falling back to rendering the tuner audio through an AudioTrack for other outputs.
 */
public class TctMTKFMReceiverUtils {

    private static String TAG = TctMTKFMReceiverUtils.class.getSimpleName();
    /** when FM using the default turner */
    public static final int DEFAULT_FM_TURNER = MediaRecorderWrapper.RADIO_TUNER;
    private static final int FOR_PROPRIETARY = 1;

    /**
     * The patch currently held. Non-null means direct routing is active: both create-by methods
     * and createAudioPatch return early while it is set, and the output-change check answers false
     * while it is null.
     */
    private AudioPatch mAudioPatch = null;

    private Thread mRenderThread = null;

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Minimum AudioRecord buffer for 44100 Hz stereo 16-bit PCM. It is used as the size of each
     * read and as the buffer size of both the AudioRecord and the AudioTrack.
     */
    private static final int RECORD_BUF_SIZE = AudioRecord.getMinBufferSize(
            SAMPLE_RATE, CHANNEL_CONFIG,
            AUDIO_FORMAT);

    /**
     * Static, so one flag is shared by every instance and render thread. Volatile, so the render
     * loop sees writes made by the synchronized methods on other threads.
     */
    protected static volatile boolean mIsRender = false;

    private FmOnAudioPortUpdateListener mAudioPortUpdateListener = null;

    private AudioManager mAudioManager;

    /**
     * Filled by the last port scan of a create-by method and cleared by releaseAudioPatch; they
     * may hold only one side when a scan finds no match for the other.
     */
    AudioDevicePort mAudioSource = null;
    AudioDevicePort mAudioSink = null;

    private boolean mIsMute = false;

    public TctMTKFMReceiverUtils(Context context) {

        mAudioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
    }

    // Copies the FM tuner audio into an AudioTrack while rendering is enabled.
    class RenderThread extends Thread {
        private AudioRecord mAudioRecord = null;
        private AudioTrack mAudioTrack = null;
        /**
         * Used as the AudioRecord input source, so the recorder captures the tuner rather than a
         * microphone.
         */
        private int fmTuner = DEFAULT_FM_TURNER;
        private int mCurrentFrame = 0;
        /**
         * The first three reads after start are discarded before anything is written to the track.
         */
        private final int AUDIO_FRAMES_TO_IGNORE_COUNT = 3;

        public RenderThread() {
            // create recorder to listen the tuner signal
            try {
                // If either constructor throws, the exception is only printed and that field stays
                // null; run then returns at once.
                mAudioRecord = new AudioRecord(
                        fmTuner,
                        SAMPLE_RATE,
                        AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        RECORD_BUF_SIZE);

                // create tracker for playback the signal
                mAudioTrack = new AudioTrack(
                        AudioManager.STREAM_MUSIC,
                        SAMPLE_RATE,
                        AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        RECORD_BUF_SIZE,
                        AudioTrack.MODE_STREAM);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean isAudioFrameNeedIgnore() {
            // mCurrentFrame grows only while reads are being ignored, so once it reaches three
            // this stays false for the thread's life.
            return mCurrentFrame < AUDIO_FRAMES_TO_IGNORE_COUNT;
        }

        public void run() {

            try {
                int readSize = 0;
                // One buffer is reused by every read; each read asks for a full RECORD_BUF_SIZE
                // bytes.
                byte[] audioData = new byte[RECORD_BUF_SIZE];
                if (null == mAudioRecord) {
                    return;
                }
                if (null == mAudioTrack) {
                    return;
                }
                // The flag is checked only at the top of each pass, so after stopRender the
                // current read and write still finish before the loop ends.
                while (mIsRender) {
                    // Playback is restarted whenever the track is found stopped; if play throws,
                    // the pass is skipped and retried on the next loop.
                    if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                        try {
                            mAudioTrack.play();
                        } catch (Exception e) {
                            continue;
                        }
                    }

                    if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                        mAudioRecord.startRecording();
                    }

                    readSize = mAudioRecord
                            .read(audioData, 0, RECORD_BUF_SIZE);
                    // skip first several frames
                    if (isAudioFrameNeedIgnore()) {
                        mCurrentFrame++;
                        continue;
                    }

                    // Zero or negative results, which AudioRecord uses for error codes, are
                    // dropped without writing.
                    if (readSize <= 0) {
                        continue;
                    }
                    // Copies only the bytes actually read; for example, if read returns 1000
                    // bytes, exactly those 1000 are written.
                    byte[] tmpBuf = new byte[readSize];
                    System.arraycopy(audioData, 0, tmpBuf, 0, readSize);


                    // put data to render
                    if (isRender()) {
                        mAudioTrack.write(tmpBuf, 0, tmpBuf.length);
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally{
                // Each object is stopped only if it is still active, then released and nulled.
                try {
                    if (null != mAudioRecord) {
                        if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            mAudioRecord.stop();
                        }
                        mAudioRecord.release();
                        mAudioRecord = null;
                    }
                    if (null != mAudioTrack) {
                        if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                            mAudioTrack.stop();
                        }
                        mAudioTrack.release();
                        mAudioTrack = null;
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    private boolean isRender() {
        return mIsRender && !mIsMute;
    }

    /**
     * Returns early only when rendering is flagged and a thread is held. The flag is set before
     * the thread is created so the new loop sees true on its first check. If creation throws, the
     * patch is released and the flag cleared.
     */
    public synchronized void startRender() {

        if (mIsRender && mRenderThread != null) {
            return;
        }
        mIsRender = true;

        try {
            createRenderThread();
        } catch (Exception e) {
            releaseAudioPatch();
            stopRender();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Only clears the flag and never joins or drops the thread; createRenderThread starts a new
     * one only once the old thread is no longer alive.
     */
    private synchronized void stopRender() {
        mIsRender = false;
    }

    /**
     * Returns true when routing should be rebuilt. It returns false with no held patch, when the
     * chosen patch's sinks carry the same combined device types as the held patch, or on any
     * exception. Any other shape, such as a non-mix source, a different sink count or a non-device
     * sink, gives true.
     */
    private synchronized boolean isOutputDeviceChangedForAndroidN(
            ArrayList<AudioPatch> audioPatches) {
        if (mAudioPatch == null) {
            return false;
        }

        boolean ret = true;
        AudioPortConfig[] origSinks = null;
        AudioPortConfig sinkConfig = null;
        AudioPortConfig sourceConfig = null;

        AudioPort sinkPort = null;
        AudioPort origSinkPort = null;
        AudioPort sourcePort = null;

        AudioPatch minAudioPatch = null;

        origSinks = mAudioPatch.sinks();
        try {
            // Seeded from the first listed patch; an empty list throws here and is caught,
            // yielding false.
            int minSourcePortId = audioPatches.get(0).sources()[0].port().id();

            // Looking for the patch which has the minimum source port ID
            for (AudioPatch aPatch : audioPatches) {
                sourceConfig = aPatch.sources()[0];
                sourcePort = sourceConfig.port();

                // Uses <=, so among patches sharing the minimum id the last one wins; the loop
                // always picks a patch when the list is non-empty.
                if (sourcePort.id() <= minSourcePortId) {
                    minAudioPatch = aPatch;
                    minSourcePortId = sourcePort.id();
                }
            }

            if (minAudioPatch == null) {
                return true;
            }

            sourceConfig = minAudioPatch.sources()[0];
            AudioPortConfig[] sinks = minAudioPatch.sinks();

            sourcePort = sourceConfig.port();

            // A source that is not a mix port leaves ret at true.
            if (sourcePort instanceof AudioMixPort) {
                int numOfSinks = sinks.length;
                int origNumOfSinks = origSinks.length;
                // The bitwise OR makes sink order irrelevant: headset then speaker gives the same
                // mask as speaker then headset, so that pair counts as unchanged.
                int sinkOR = 0;
                int origSinkOR = 0;

                if (numOfSinks == origNumOfSinks) {
                    for (int i = 0; i < numOfSinks; i++) {
                        sinkConfig = sinks[i];
                        sinkPort = sinkConfig.port();
                        origSinkPort = origSinks[i].port();

                        if ((sinkPort instanceof AudioDevicePort)
                                && (origSinkPort instanceof AudioDevicePort)) {
                            // Compare the combined device types of the new
                            // sinks with those of the current patch.
                            sinkOR |= ((AudioDevicePort) sinkPort).type();
                            origSinkOR |= ((AudioDevicePort) origSinkPort)
                                    .type();
                        } else {
                            return true;
                        }
                    }

                    if (sinkOR == origSinkOR) {
                        ret = false;
                    }
                } else {
                    return true;
                }
            }

        } catch (Exception e) {
            ret = false;
            Log.e(TAG, e.getMessage());
        }

        return ret;
    }

    /**
     * Scans every port; the last tuner input and the last wired headset or headphone output found
     * win. createAudioPatch's status is not checked: mAudioPatch takes slot 0 of the array, which
     * stays null if the call does not fill it.
     */
    public synchronized void createAudioPatchByEarphone() {
        if (mAudioPatch != null) {
            return;
        }

        mAudioSource = null;
        mAudioSink = null;

        ArrayList<AudioPort> ports = new ArrayList<AudioPort>();
        mAudioManager.listAudioPorts(ports);
        for (AudioPort port : ports) {
            if (port instanceof AudioDevicePort) {
                final int type = ((AudioDevicePort) port).type();
                if (type == AudioSystem.DEVICE_IN_FM_TUNER) {
                    mAudioSource = (AudioDevicePort) port;
                } else if (type == AudioSystem.DEVICE_OUT_WIRED_HEADSET
                        || type == AudioSystem.DEVICE_OUT_WIRED_HEADPHONE) {
                    mAudioSink = (AudioDevicePort) port;
                }
            }
        }

        if (mAudioSource == null || mAudioSink == null) {
            return;
        }

        final AudioDevicePortConfig sourceDevice = (AudioDevicePortConfig) mAudioSource
                .activeConfig();
        final AudioDevicePortConfig sinkDevice = (AudioDevicePortConfig) mAudioSink
                .activeConfig();

        final AudioPatch[] patch = new AudioPatch[] { null };
        mAudioManager.createAudioPatch(patch,
                new AudioPortConfig[] { sourceDevice },
                new AudioPortConfig[] { sinkDevice });
        mAudioPatch = patch[0];
    }

    /**
     * Same steps as the earphone version, but the sink is the last speaker or speaker-safe output.
     */
    public synchronized void createAudioPatchBySpeaker() {
        if (mAudioPatch != null) {
            return;
        }

        mAudioSource = null;
        mAudioSink = null;

        ArrayList<AudioPort> ports = new ArrayList<AudioPort>();
        mAudioManager.listAudioPorts(ports);
        for (AudioPort port : ports) {
            if (port instanceof AudioDevicePort) {
                final int type = ((AudioDevicePort) port).type();
                if (type == AudioSystem.DEVICE_IN_FM_TUNER) {
                    mAudioSource = (AudioDevicePort) port;
                } else if (type == AudioSystem.DEVICE_OUT_SPEAKER
                        || type == AudioSystem.DEVICE_OUT_SPEAKER_SAFE) {
                    mAudioSink = (AudioDevicePort) port;
                }
            }
        }

        if (mAudioSource == null || mAudioSink == null) {
            return;
        }

        final AudioDevicePortConfig sourceDevice = (AudioDevicePortConfig) mAudioSource
                .activeConfig();
        final AudioDevicePortConfig sinkDevice = (AudioDevicePortConfig) mAudioSink
                .activeConfig();

        final AudioPatch[] patch = new AudioPatch[] { null };
        mAudioManager.createAudioPatch(patch,
                new AudioPortConfig[] { sourceDevice },
                new AudioPortConfig[] { sinkDevice });
        mAudioPatch = patch[0];
    }

    /**
     * The disable path releases the patch and clears the render flag but leaves the thread
     * reference in place.
     */
    private void enableFmAudio(boolean enable) {
        if (enable) {

            createAudioPatch();

        } else {
            releaseAudioPatch();
            stopRender();
        }
    }

    /**
     * Returns a device bitmask, and callers compare it for equality, so a combined mask such as
     * speaker plus headset matches no single-device branch.
     */
    private int getDeviceForStream() {
        return mAudioManager.getDevicesForStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * A headset or headphone mask, or exactly the speaker, stops rendering and builds a patch. Any
     * other mask, including speaker-safe or combined masks, starts the render thread instead.
     */
    public synchronized void createAudioPatch() {
        /*
         * if audio patch has been created, we will not re-create it
         */
        if (mAudioPatch == null) {
            ArrayList<AudioPatch> audioPatches = new ArrayList<AudioPatch>();
            mAudioManager.listAudioPatches(audioPatches);

            final int deviceForStream = getDeviceForStream();
            if (deviceForStream == AudioSystem.DEVICE_OUT_WIRED_HEADSET
                    || deviceForStream == AudioSystem.DEVICE_OUT_WIRED_HEADPHONE) {

                stopRender();

                createAudioPatchByEarphone();
            } else if (deviceForStream == AudioSystem.DEVICE_OUT_SPEAKER) {
                stopRender();

                createAudioPatchBySpeaker();
            } else {

                startRender();
            }

        }
    }

    /**
     * Source and sink are cleared even when no patch was held.
     */
    public synchronized void releaseAudioPatch() {
        if (mAudioPatch != null) {
            mAudioManager.releaseAudioPatch(mAudioPatch);
            mAudioPatch = null;
        }

        mAudioSource = null;
        mAudioSink = null;
    }

    // Listens for audio port and patch changes
    private class FmOnAudioPortUpdateListener implements
            AudioManager.OnAudioPortUpdateListener {

        @Override
        public void onServiceDied() {    // audio server down
            // After the audio server dies, the patch is released and rendering stopped before the
            // thread reference is dropped.
            enableFmAudio(false);
            if (mRenderThread != null) {

                exitRenderThread();
            }
        }


        @Override
        public synchronized void onAudioPatchListUpdate(AudioPatch[] patchList) {
            ArrayList<AudioPatch> audioPatches = new ArrayList<AudioPatch>();
            mAudioManager.listAudioPatches(audioPatches);

            // Re-applies the media force-use to the speaker on every patch update while the
            // speaker was requested, in case it was reset.
            if (mIsSpeakerUsed) {
                if (AudioSystem.getForceUse(AudioSystem.FOR_MEDIA) != AudioSystem.FORCE_SPEAKER) {
                    AudioSystem.setForceUse(AudioSystem.FOR_MEDIA, AudioSystem.FORCE_SPEAKER);
                }
            }

            boolean isOutputChanged = isOutputDeviceChangedForAndroidN(audioPatches);
            if (isOutputChanged) {
                int device = getDeviceForStream();

                // speaker together with a wired headset or headphone
                if (device == (AudioSystem.DEVICE_OUT_SPEAKER | AudioSystem.DEVICE_OUT_WIRED_HEADSET)
                        || device == (AudioSystem.DEVICE_OUT_SPEAKER | AudioSystem.DEVICE_OUT_WIRED_HEADPHONE)) {
                    return;
                }

                // Releasing first is required because both create-by methods return early while a
                // patch is held. For other devices the patch is released and nothing replaces it
                // here.
                releaseAudioPatch();

                if (device == AudioSystem.DEVICE_OUT_WIRED_HEADSET
                        || device == AudioSystem.DEVICE_OUT_WIRED_HEADPHONE) {
                    stopRender();

                    createAudioPatchByEarphone();
                } else if (device == AudioSystem.DEVICE_OUT_SPEAKER) {
                    stopRender();

                    createAudioPatchBySpeaker();
                }
            }

        }

        @Override
        public void onAudioPortListUpdate(AudioPort[] portList) {
            // Port list changes are only logged; rerouting happens on patch list updates.
            Log.i(TAG, "MTKReceiver.FmOnAudioPortUpdateListener.onAudioPortListUpdate"
                   );

        }

    }

    /**
     * Registers at most once; the unregister method below clears the field so a later call can
     * register again.
     */
    public void registerAudioPortUpdateListener() {
        if (mAudioPortUpdateListener == null) {
            mAudioPortUpdateListener = new FmOnAudioPortUpdateListener();
            mAudioManager.registerAudioPortUpdateListener(mAudioPortUpdateListener);
        }
    }

    public void unregisterAudioPortUpdateListener() {
        if (mAudioPortUpdateListener != null) {
            mAudioManager.unregisterAudioPortUpdateListener(mAudioPortUpdateListener);
            mAudioPortUpdateListener = null;
        }
    }

    /**
     * A thread is started only when none is held or the held one has ended, as its loop does after
     * stopRender. exitRenderThread drops the reference.
     */
    private synchronized void createRenderThread() {
        if (mRenderThread == null || !mRenderThread.isAlive()) {
            mRenderThread = new RenderThread();
            mRenderThread.start();
        }
    }

    /**
     * Clears the flag so the loop ends, releases the patch, then interrupts the thread and drops
     * the reference; the thread frees its recorder and track in its own finally block.
     */
    public synchronized void exitRenderThread() {

        stopRender();

        releaseAudioPatch();
        if (mRenderThread != null) {

            mRenderThread.interrupt();
            mRenderThread = null;
        }
    }

    /**
     * Remembered so the patch listener can restore the speaker force-use.
     */
    private boolean mIsSpeakerUsed = false;

    /**
     * true forces media to the speaker; false sets FORCE_NONE, removing the force, and also stops
     * the listener from reapplying it.
     */
    public synchronized void setSpeakerPhoneOn(boolean isSpeakerOn) {

        Log.i(TAG, "AR-DBG: setSpeakerPhoneOn isSpeaker=" + isSpeakerOn);
        int type = isSpeakerOn ? AudioSystem.FORCE_SPEAKER : AudioSystem.FORCE_NONE;
        AudioSystem.setForceUse(AudioSystem.FOR_MEDIA, type);

        mIsSpeakerUsed = isSpeakerOn;
    }

}
