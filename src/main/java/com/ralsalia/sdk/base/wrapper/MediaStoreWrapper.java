package com.ralsalia.sdk.base.wrapper;

/**
 * Define for MediaStore value(DRM type) read from cursor.
 */
public class MediaStoreWrapper {

    /**
     * Column telling whether the item is DRM protected or not, read from
     * cursor.
     */
    public static String IS_DRM = "is_drm";
}
