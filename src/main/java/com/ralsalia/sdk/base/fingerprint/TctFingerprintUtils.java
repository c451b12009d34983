/*
 * Forwards every call to the object returned by TctFingerprintExt.getInstance(), which the
 * constructor fetches and initialises with a context before any other method can be reached.
 */
package com.ralsalia.sdk.base.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.Fingerprint;

import java.util.List;

import tct.fingerprint.TctFingerprintExt;

public class TctFingerprintUtils {

    TctFingerprintExt mTctFingerprintExt;

    public TctFingerprintUtils(Context context) {
        mTctFingerprintExt = TctFingerprintExt.getInstance();
        // Runs init on every construction, using the context passed in.
        mTctFingerprintExt.init(context);
    }

    public void setTag(int tag) {
        mTctFingerprintExt.setTag(tag);
    }

    public List<Fingerprint> getTctEnrolledFingerprints(int userId, int tag) {
        return mTctFingerprintExt.getTctEnrolledFingerprints(userId, tag);
    }

    /**
     * Overload without a user id; which user it reads is left to TctFingerprintExt.
     */
    public List<Fingerprint> getTctEnrolledFingerprints(int tag) {
        return mTctFingerprintExt.getTctEnrolledFingerprints(tag);
    }

    public int getTctFingerprintTagById(int fingerId) {
        return mTctFingerprintExt.getTctFingerprintTagById(fingerId);
    }

    public void launchAppByFingerprint(int fpId) {
        mTctFingerprintExt.launchAppByFingerprint(fpId);
    }
}
