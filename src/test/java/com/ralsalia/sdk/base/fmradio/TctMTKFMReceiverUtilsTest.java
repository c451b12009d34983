/*
 * Tests how TctMTKFMReceiverUtils routes tuner audio. setUp registers an FM tuner input port plus
 * headset and speaker output ports with ShadowAudioPolicyManager, each test picks the device that
 * music is routed to, and the tests then inspect the audio patches AudioManager lists. For the
 * headset or speaker the class is expected to create one patch from tuner to device. For any other
 * device it runs a RenderThread instead, copying tuner audio supplied through
 * ShadowTunerAudioRecord into an AudioTrack.
 */
package com.ralsalia.sdk.base.fmradio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioDevicePort;
import android.media.AudioManager;
import android.media.AudioPatch;
import android.media.AudioPortConfig;

import com.ralsalia.sdk.base.wrapper.AudioSystemWrapper;
import com.ralsalia.sdk.stubs.ShadowAudioPolicyManager;
import com.ralsalia.sdk.stubs.ShadowTunerAudioRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TctMTKFMReceiverUtilsTest {

    private TctMTKFMReceiverUtils mFm;
    private AudioDevicePort mHeadset;
    private AudioDevicePort mSpeaker;

    @Before
    public void setUp() {
        // The tuner port is registered before the outputs; every expected patch uses it as the
        // source.
        ShadowAudioPolicyManager.addDevicePort(10, AudioSystemWrapper.DEVICE_IN_FM_TUNER);
        mHeadset = ShadowAudioPolicyManager.addDevicePort(11,
                AudioSystemWrapper.DEVICE_OUT_WIRED_HEADSET);
        mSpeaker = ShadowAudioPolicyManager.addDevicePort(12,
                AudioSystemWrapper.DEVICE_OUT_SPEAKER);
        mFm = new TctMTKFMReceiverUtils(RuntimeEnvironment.getApplication());
    }

    /**
     * Sets the device that ShadowAudioPolicyManager reports for STREAM_MUSIC, which decides the
     * route createAudioPatch picks.
     */
    private static void playMusicOn(int device) {
        ShadowAudioPolicyManager.setDeviceForStream(AudioManager.STREAM_MUSIC, device);
    }

    private static ArrayList<AudioPatch> patches() {
        ArrayList<AudioPatch> patches = new ArrayList<>();
        AudioManager.listAudioPatches(patches);
        return patches;
    }

    /** The one patch there is, as "source type > sink type". */
    private static String onlyPatch() {
        // Fails unless exactly one patch exists, which catches leftover or duplicated patches.
        // Only the first source and first sink are compared.
        assertEquals(1, patches().size());
        AudioPatch patch = patches().get(0);
        return ((AudioDevicePort) patch.sources()[0].port()).type() + ">"
                + ((AudioDevicePort) patch.sinks()[0].port()).type();
    }

    /**
     * Expected routes use the same "source type > sink type" form that onlyPatch builds from the
     * device port types.
     */
    private static final String TUNER_TO_HEADSET = AudioSystemWrapper.DEVICE_IN_FM_TUNER + ">"
            + AudioSystemWrapper.DEVICE_OUT_WIRED_HEADSET;
    private static final String TUNER_TO_SPEAKER = AudioSystemWrapper.DEVICE_IN_FM_TUNER + ">"
            + AudioSystemWrapper.DEVICE_OUT_SPEAKER;

    @Test
    public void patchesTunerToHeadsetThenReleases() {
        playMusicOn(AudioSystemWrapper.DEVICE_OUT_WIRED_HEADSET);
        mFm.createAudioPatch();
        assertEquals(TUNER_TO_HEADSET, onlyPatch());
        mFm.releaseAudioPatch();
        assertTrue(patches().isEmpty());
    }

    @Test
    public void patchesTunerToSpeaker() {
        playMusicOn(AudioSystemWrapper.DEVICE_OUT_SPEAKER);
        mFm.createAudioPatch();
        assertEquals(TUNER_TO_SPEAKER, onlyPatch());
    }

    @Test
    public void otherDeviceRendersTunerAudioIntoTrack() throws Exception {
        byte[] tuner = new byte[64];
        Arrays.fill(tuner, (byte) 7);
        ShadowTunerAudioRecord.setTunerAudio(tuner);
        ByteArrayOutputStream rendered = new ByteArrayOutputStream();
        // The listener runs on the render thread, so writes here and reads in assertRendered both
        // synchronize on rendered.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (rendered) {
                rendered.write(data, 0, data.length);
            }
        });
        // A device other than the two registered outputs takes the render path instead of a patch.
        playMusicOn(0x80);
        mFm.createAudioPatch();
        assertRendered(tuner, rendered);
        // The earphone stops the render loop; another output later starts a new one.
        playMusicOn(AudioSystemWrapper.DEVICE_OUT_WIRED_HEADSET);
        mFm.createAudioPatch();
        mFm.releaseAudioPatch();
        // Waits until no RenderThread is alive. Otherwise the old loop could refill the buffer
        // after the reset, and the next check would not prove that a new thread started.
        while (Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread instanceof TctMTKFMReceiverUtils.RenderThread)) {
            Thread.sleep(10);
        }
        synchronized (rendered) {
            rendered.reset();
        }
        playMusicOn(0x80);
        mFm.createAudioPatch();
        assertRendered(tuner, rendered);
        // exitRenderThread must also leave no patch behind.
        mFm.exitRenderThread();
        assertTrue(patches().isEmpty());
    }

    private static void assertRendered(byte[] tuner, ByteArrayOutputStream rendered)
            throws InterruptedException {
        // Polls for up to 10 seconds until at least 64 bytes, tuner.length, have arrived. Only
        // that prefix is compared, since the loop may have written more by then.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (rendered.size() < tuner.length && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        synchronized (rendered) {
            assertArrayEquals(tuner, Arrays.copyOf(rendered.toByteArray(), tuner.length));
        }
    }

    @Test
    public void patchListUpdateReroutesWhenMediaOutputChanges() {
        playMusicOn(AudioSystemWrapper.DEVICE_OUT_WIRED_HEADSET);
        mFm.registerAudioPortUpdateListener();
        mFm.createAudioPatch();
        // fmPatch is the tuner-to-headset patch. player then gets a second patch from a mix port
        // to the same headset, standing for media playback.
        AudioPatch fmPatch = patches().get(0);
        AudioPortConfig media = ShadowAudioPolicyManager.addMixPort(1).activeConfig();
        AudioPatch[] player = new AudioPatch[1];
        AudioManager.createAudioPatch(player, new AudioPortConfig[] {media},
                new AudioPortConfig[] {mHeadset.activeConfig()});

        // With media still on the headset, the update must leave the very same patch object in
        // place rather than recreate it.
        ShadowAudioPolicyManager.announcePatchListUpdate();
        assertSame(fmPatch, patches().get(0));

        // Media moves to the speaker: both patches are released, the player patch is recreated
        // toward the speaker, and music routing is updated before the announcement. The listener
        // is then expected to rebuild the FM patch toward the speaker on its own.
        AudioManager.releaseAudioPatch(player[0]);
        AudioManager.releaseAudioPatch(fmPatch);
        AudioManager.createAudioPatch(player, new AudioPortConfig[] {media},
                new AudioPortConfig[] {mSpeaker.activeConfig()});
        playMusicOn(AudioSystemWrapper.DEVICE_OUT_SPEAKER);
        ShadowAudioPolicyManager.announcePatchListUpdate();
        AudioManager.releaseAudioPatch(player[0]);
        assertEquals(TUNER_TO_SPEAKER, onlyPatch());
    }

    @Test
    public void speakerPhoneSetsMediaForceUse() {
        // true and false map to FORCE_SPEAKER and FORCE_NONE for FOR_MEDIA, read back through
        // AudioSystemWrapper.
        mFm.setSpeakerPhoneOn(true);
        assertEquals(AudioSystemWrapper.FORCE_SPEAKER,
                AudioSystemWrapper.getForceUse(AudioSystemWrapper.FOR_MEDIA));
        mFm.setSpeakerPhoneOn(false);
        assertEquals(AudioSystemWrapper.FORCE_NONE,
                AudioSystemWrapper.getForceUse(AudioSystemWrapper.FOR_MEDIA));
    }
}
