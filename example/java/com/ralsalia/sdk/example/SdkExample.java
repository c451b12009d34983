package com.ralsalia.sdk.example;

import android.app.Application;

import com.ralsalia.sdk.base.wrapper.PlatformWrapper;
import com.ralsalia.sdk.drm.TctDrmManager;
import com.ralsalia.sdk.telecom.TctTelecomUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * An app calling the SDK, with Robolectric as the Android host:
 * mvn -q test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File protectedSong = new File(app.getFilesDir(), "song.dcf");
        Files.write(protectedSong.toPath(), "MTK_FL_cid:song-1".getBytes());
        File plainPhoto = new File(app.getFilesDir(), "photo.jpg");
        Files.write(plainPhoto.toPath(), "a plain picture".getBytes());

        // Called only for its side effect: the returned instance is discarded, and the checks
        // below go through the static isDrm.
        TctDrmManager.getInstance(app);
        System.out.println("isDrm(song.dcf) = " + TctDrmManager.isDrm(protectedSong.getPath()));
        System.out.println("isDrm(file://photo.jpg) = "
                + TctDrmManager.isDrm("file://" + plainPhoto.getPath()));
        System.out.println("platform = " + PlatformWrapper.getPlatform()
                + " (0 Qualcomm, 1 MTK, -1 unknown)");
        System.out.println("blind transfer type = " + TctTelecomUtils.DetailsEx.getTransferType(
                TctTelecomUtils.DetailsEx.TCT_CONSTANT_TRANSFER_TYPE_BLIND));
    }
}
