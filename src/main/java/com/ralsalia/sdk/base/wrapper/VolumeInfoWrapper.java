/*
 * Reads VolumeInfo fields from an untyped Object, such as the elements of
 * StorageManagerWrapper.getVolumes. Any value that is not a VolumeInfo, null included, gives -1
 * for the int getters and null for the object getters.
 */
package com.ralsalia.sdk.base.wrapper;

import android.os.storage.VolumeInfo;

import java.io.File;

public class VolumeInfoWrapper {
    public static int getType(Object volume){
        // A result of -1 means the input was not a VolumeInfo, so callers should check for it
        // before comparing with VolumeInfo.TYPE_ constants.
        if(volume instanceof VolumeInfo){
            VolumeInfo volumeInfo = (VolumeInfo)volume;
            return volumeInfo.getType();
        }
        return -1;
    }

    public static int getState(Object volume) {
        if (volume instanceof VolumeInfo) {
            VolumeInfo volumeInfo = (VolumeInfo) volume;
            return volumeInfo.getState();
        }
        return -1;
    }

    /**
     * A null result can mean either a non-VolumeInfo input or a null path reported by the volume.
     */
    public static File getPath(Object volume){
        if(volume instanceof VolumeInfo) {
            VolumeInfo volumeInfo = (VolumeInfo)volume;
            return volumeInfo.getPath();
        }
        return null;
    }

    public static File getInternalPath(Object volume){
        if(volume instanceof VolumeInfo) {
            VolumeInfo volumeInfo = (VolumeInfo)volume;
            return volumeInfo.getInternalPath();
        }
        return null;
    }

    /**
     * The disk is returned as Object so it can be passed to DiskInfoWrapper's isSd and getId.
     */
    public static Object getDisk(Object volume) {
        if (volume instanceof VolumeInfo) {
            VolumeInfo volumeInfo = (VolumeInfo) volume;
            return volumeInfo.getDisk();
        }
        return null;
    }
}
