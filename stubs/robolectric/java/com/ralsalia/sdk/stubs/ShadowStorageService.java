/*
 * Stand-in for the storage service behind StorageManager.getVolumes and getDisks, which under
 * Robolectric is not there (both throw NullPointerException). It answers with the volumes and
 * disks a test adds, built with their framework constructors; Robolectric's own StorageManager
 * shadow keeps its storage volumes.
 */
package com.ralsalia.sdk.stubs;

import android.os.storage.DiskInfo;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowStorageManager;

import java.util.ArrayList;
import java.util.List;

@Implements(StorageManager.class)
public class ShadowStorageService extends ShadowStorageManager {
    private static final List<VolumeInfo> sVolumes = new ArrayList<>();
    private static final List<DiskInfo> sDisks = new ArrayList<>();

    public static void addVolume(VolumeInfo volume) {
        sVolumes.add(volume);
    }

    public static void addDisk(DiskInfo disk) {
        sDisks.add(disk);
    }

    @Resetter
    public static void reset() {
        sVolumes.clear();
        sDisks.clear();
    }

    @Implementation
    protected List<VolumeInfo> getVolumes() {
        return new ArrayList<>(sVolumes);
    }

    @Implementation
    protected List<DiskInfo> getDisks() {
        return new ArrayList<>(sDisks);
    }
}
