/*
 * Looks up StorageManager from the given context on every call, then lists volumes or disks or
 * picks one path from them. The path pickers scan getVolumes() in order and return the first
 * match, or "" if none matches. getDisks and getVolumes return List<Object>, which the
 * DiskInfoWrapper and VolumeInfoWrapper methods take as their input.
 */
package com.ralsalia.sdk.base.wrapper;

import android.content.Context;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageManagerWrapper {
	private static final String TAG = "StorageManagerWrapper";
    public static StorageVolume[] getVolumeList(Context context) {
    	StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    	return storageManager.getVolumeList();
    }
    
    public static StorageVolume[] getVolumeList(int userId, int flags) {
    	return StorageManager.getVolumeList(userId, flags);
    }
    
    public static String getVolumeState(Context context, String mountPoint ){
    	StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
       return storageManager.getVolumeState(mountPoint);
    }
    
    /**
     * Takes the first volume that is primary and writable for the calling user. The path is the
     * one resolved for that user id.
     */
    public static String getDefaultPath(Context context){
 	   String path = "";
 	   StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
 	   int userId = UserHandle.myUserId();
 	   List<VolumeInfo> volumeInfos = storageManager.getVolumes();
 	   for(VolumeInfo vol : volumeInfos) {
			   if(vol.isVisibleForWrite(userId)
	                    && vol.isPrimary() ) {
				   path = vol.getPathForUser(userId).getAbsolutePath();
				   break;
	               }
	           }
	        return path;
   }

   /**
    * Volumes that have a disk id must be writable for this user and mounted, and volumes without a
    * disk id must be emulated and mounted. The loop stops at the first match.
    */
   public static String getExternalStoragePath(Context context){
	   String path = "";
	   StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		int userId = UserHandle.myUserId();

		// Any property value other than exactly "1" takes the non-eMMC branch.
		boolean isEMMCProject = SystemProperties.get("ro.mtk_emmc_support").equals("1");
		
		List<VolumeInfo> volumeInfos = storageManager.getVolumes();
		for(int i = 0; i < volumeInfos.size(); i++) {
            VolumeInfo vol = volumeInfos.get(i);
            String diskID = vol.getDiskId();
            if(diskID != null){
            	if(vol.isVisibleForWrite(userId)
                        && vol.getState() == VolumeInfo.STATE_MOUNTED) {
                    if (isEMMCProject) {
                        // SDCard will be split into 2 partition in emcc project
                        // emmc disk id format is:disk:179,**
                        // in this case,need to judge 2 partition
                        if (diskID.startsWith("disk:179") && !diskID.endsWith(",0")) {
                            path = vol.getPathForUser(userId).getAbsolutePath();
                            break;
                        }
                    } else {
                        // Outside eMMC projects only the exact id "disk:179,0" is accepted.
                        if(diskID.equals("disk:179,0")){
                            path = vol.getPathForUser(userId).getAbsolutePath();
                            break;
                        }
                    }
                }
            } else {
                if (vol.getType() == VolumeInfo.TYPE_EMULATED
                        && vol.getState() == VolumeInfo.STATE_MOUNTED) {
                  String path_tmp = vol.getPathForUser(userId).getAbsolutePath();
                  File iPath = vol.getInternalPath();
                  // An emulated volume is kept only when it has an internal path that is not
                  // "/data/media". Otherwise it is logged and the scan goes on.
                  if (iPath != null && !iPath.getAbsolutePath().equals("/data/media")) {
                      path = path_tmp;
                      break;
                  } else {
                      Log.d(TAG, "getExternalStoragePath, igore path=" + path_tmp);
                  }
                }
            }
	    }
		Log.d(TAG, "getExternalStoragePath path=" + path);
        return path;
	}

	public static List<Object> getDisks(Context context) {
		StorageManager storageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);
		return StorageManagerWrapper.toObject(storageManager.getDisks());
	}

	public static List<Object> getVolumes(Context context) {
		StorageManager storageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);
		return StorageManagerWrapper.toObject(storageManager.getVolumes());
	}
    
    public static StorageVolume getPrimaryVolume(Context context){
    	// Flags 0 asks for the list without FLAG_FOR_WRITE. The primary volume is then picked from
    	// that list.
    	StorageVolume[] volumes = StorageManagerWrapper.getVolumeList(context.getUserId(), 0);
    	return  StorageManager.getPrimaryVolume(volumes);
    }


	/**
	 * Change from list<E> to list<Object>
	 */
	public static <E>List<Object> toObject(List<E> list) {
	    // Builds a new list holding the same element references in the same order. An empty input
	    // gives an empty list, and a null input throws NullPointerException in the loop.
	    List<Object> objlist = new ArrayList<Object>();

	    for(Object e : list) {
	        objlist.add(e);
	    }

	    return objlist;
	}
	
    /**
     * 1 << 8 equals 256, a flag value that can be passed as the flags argument of
     * getVolumeList(userId, flags).
     */
    static public final int FLAG_FOR_WRITE = 1 << 8;
}
