/*
 * Stand-in for the vendor DRM framework's request types: stock Android's DrmInfoRequest refuses
 * type 2021, the in-app consume request that TctDrmManager.consumeRights sends. This shadow
 * accepts 2021 as well and leaves every other type to the framework's own check.
 */
package com.ralsalia.sdk.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.drm.DrmInfoRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(DrmInfoRequest.class)
public class ShadowDrmInfoRequest {
    private static final int TYPE_CONSUME_IN_APP = 2021;

    @Implementation
    protected static boolean isValidType(int infoType) {
        return infoType == TYPE_CONSUME_IN_APP
                || reflector(DrmInfoRequestReflector.class).isValidType(infoType);
    }

    @ForType(DrmInfoRequest.class)
    interface DrmInfoRequestReflector {
        @Static
        @Direct
        boolean isValidType(int infoType);
    }
}
