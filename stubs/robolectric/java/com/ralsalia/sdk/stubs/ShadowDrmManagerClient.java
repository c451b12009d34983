/*
 * Stand-in for the phone's DRM engine behind DrmManagerClient (the DRM server and its OMA v1
 * plugin), which is not there under Robolectric. It answers the calls TctDrmManager makes from
 * what it holds: the content a test imports (original mime type, metadata) and the rights a test
 * installs for a file and an action. It grants no rights of its own: every other file and action
 * is RIGHTS_NOT_ACQUIRED.
 */
package com.ralsalia.sdk.stubs;

import android.content.ContentValues;
import android.drm.DrmInfo;
import android.drm.DrmInfoRequest;
import android.drm.DrmManagerClient;
import android.drm.DrmStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@Implements(DrmManagerClient.class)
public class ShadowDrmManagerClient {
    private static final String REMAINING_COUNT = "remaining_repeat_count";

    private static final Map<String, String> sMimeTypes = new HashMap<>();
    private static final Map<String, ContentValues> sMetadata = new HashMap<>();
    private static final Map<String, ContentValues> sRights = new HashMap<>();

    /** Holds a file as the DRM agent does after importing it. */
    public static void importContent(String path, String mimeType, ContentValues metadata) {
        sMimeTypes.put(path, mimeType);
        sMetadata.put(path, metadata);
    }

    /** Installs rights for a file and an action, with their constraints. */
    public static void installRights(String path, int action, ContentValues constraints) {
        sRights.put(path + "#" + action, constraints);
    }

    @Resetter
    public static void reset() {
        sMimeTypes.clear();
        sMetadata.clear();
        sRights.clear();
    }

    /**
     * A null or empty path gives null here, unlike DrmManagerClient, which throws
     * IllegalArgumentException for one in each of these path methods.
     */
    @Implementation
    protected String getOriginalMimeType(String path) {
        return sMimeTypes.get(path);
    }

    @Implementation
    protected ContentValues getMetadata(String path) {
        ContentValues metadata = sMetadata.get(path);
        return metadata == null ? null : new ContentValues(metadata);
    }

    /**
     * The action goes unchecked in getConstraints and checkRightsStatus, where DrmManagerClient
     * throws IllegalArgumentException for an action DrmStore.Action does not define.
     */
    @Implementation
    protected ContentValues getConstraints(String path, int action) {
        ContentValues constraints = sRights.get(path + "#" + action);
        return constraints == null ? null : new ContentValues(constraints);
    }

    @Implementation
    protected int checkRightsStatus(String path, int action) {
        ContentValues constraints = sRights.get(path + "#" + action);
        if (constraints == null) {
            return DrmStore.RightsStatus.RIGHTS_NOT_ACQUIRED;
        }
        if (constraints.containsKey(REMAINING_COUNT)
                && constraints.getAsInteger(REMAINING_COUNT) <= 0) {
            return DrmStore.RightsStatus.RIGHTS_EXPIRED;
        }
        return DrmStore.RightsStatus.RIGHTS_VALID;
    }

    /**
     * A "markAsConsumeInAppClient" request uses up one count of count-limited rights and replies
     * "success"; what it can't consume gets "failure". A file it does not hold is no request the
     * plugin can handle, and gets null.
     */
    @Implementation
    protected DrmInfo acquireDrmInfo(DrmInfoRequest request) {
        if (!sMimeTypes.containsKey(request.get("data"))) {
            return null;
        }
        String reply = "failure";
        if ("markAsConsumeInAppClient".equals(request.get("action"))) {
            ContentValues constraints =
                    sRights.get(request.get("data") + "#" + request.get("data_1_extra"));
            if (constraints != null && constraints.containsKey(REMAINING_COUNT)
                    && constraints.getAsInteger(REMAINING_COUNT) > 0) {
                constraints.put(REMAINING_COUNT, constraints.getAsInteger(REMAINING_COUNT) - 1);
                reply = "success";
            }
        }
        return new DrmInfo(request.getInfoType(), reply.getBytes(StandardCharsets.US_ASCII),
                request.getMimeType());
    }
}
