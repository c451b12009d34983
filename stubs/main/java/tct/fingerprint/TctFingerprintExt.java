/*
 * Stand-in for the phone vendor's extension over the fingerprint sensor
 * (tct.fingerprint.TctFingerprintExt), a device-side framework class that no registry serves.
 * Fingerprints come from the context's FingerprintManager; each one carries the tag that was set
 * when it was first seen, and a quick-launch binding in Settings.System starts an app.
 */
package tct.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.Fingerprint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.UserHandle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TctFingerprintExt {
    private static final String QUICK_LAUNCH_FUNC = "tct_fingerprint_quick_launch_func";
    private static final TctFingerprintExt INSTANCE = new TctFingerprintExt();

    private Context mContext;
    private FingerprintManager mFingerprintManager;
    private int mTag = 0;
    private final Map<Integer, Integer> mTags = new HashMap<>();

    public static TctFingerprintExt getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        mFingerprintManager = (FingerprintManager) context
                .getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /** The tag that fingerprints first seen from now on carry. */
    public synchronized void setTag(int tag) {
        mTag = tag;
    }

    public synchronized int getTctFingerprintTagById(int fingerId) {
        return mTags.computeIfAbsent(fingerId, id -> mTag);
    }

    /**
     * The user's enrolled fingerprints that carry the given tag; a fingerprint's group is the
     * user it was enrolled for.
     */
    public List<Fingerprint> getTctEnrolledFingerprints(int userId, int tag) {
        List<Fingerprint> result = new ArrayList<>();
        for (Fingerprint fp : mFingerprintManager.getEnrolledFingerprints()) {
            if (fp.getGroupId() == userId && getTctFingerprintTagById(fp.getBiometricId()) == tag) {
                result.add(fp);
            }
        }
        return result;
    }

    public List<Fingerprint> getTctEnrolledFingerprints(int tag) {
        return getTctEnrolledFingerprints(UserHandle.myUserId(), tag);
    }

    /** Starts, in a new task, the app bound to the fingerprint; with nothing bound, nothing. */
    public void launchAppByFingerprint(int fpId) {
        String pkg = Settings.System.getString(mContext.getContentResolver(),
                QUICK_LAUNCH_FUNC + fpId);
        if (pkg == null) {
            return;
        }
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
