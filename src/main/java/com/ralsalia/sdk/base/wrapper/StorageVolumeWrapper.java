/*
 * Returns a StorageVolume's path string by calling its getPath.
 */
package com.ralsalia.sdk.base.wrapper;

import android.os.storage.StorageVolume;

public class StorageVolumeWrapper {

    public static String getPath(StorageVolume storageVolume){
       return  storageVolume.getPath();
    }

}
