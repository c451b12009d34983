/*
 * Reads disk fields from an untyped Object. Any value that is not a DiskInfo, null included, gives
 * false or an empty string.
 */
package com.ralsalia.sdk.base.wrapper;

import android.os.storage.DiskInfo;

public class DiskInfoWrapper {

    public static boolean isSd(Object disk) {
        // instanceof is false for null, so a null disk falls through to the default return.
        if (disk instanceof DiskInfo) {
            DiskInfo diskInfo = (DiskInfo) disk;
            return diskInfo.isSd();
        }
        return false;
    }

    public static String getId(Object disk) {
        if (disk instanceof DiskInfo) {
            DiskInfo diskInfo = (DiskInfo) disk;
            return diskInfo.getId();
        }
        return "";
    }
}
