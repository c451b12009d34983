package com.ralsalia.sdk.drm;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.drm.DrmInfo;
import android.drm.DrmInfoRequest;
import android.drm.DrmManagerClient;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class TctDrmManager {

    public static final String TAG = "TctDrmManager";

    /**
     * Returned by the checkRightsStatus overloads when no client exists.
     */
    public static final int DRMFRAMEWORKS_NULL = -1;

    /**
     * Set once by getInstance; also read by the static isDrm(String) and by consumeRights(Uri).
     */
    private static TctDrmManager mTctDrmManager = null;

    public static final String MIME_HAED_IMAGE = "image/";

    public static final String MIME_HEAD_VIDEO = "video/";

    public static final String MIME_HEAD_AUDIO = "audio/";

    /**
     * Scheme codes produced by getDrmScheme, where -1 means no match; getSDRawDrmScheme uses 0 for
     * no match.
     */
    public static final int DRM_SCHEME_OMA1_FL = 1;

    public static final int DRM_SCHEME_OMA1_CD = 2;

    public static final int DRM_SCHEME_OMA1_SD = 3;

    /**
     * Keys into the metadata ContentValues from the client; the rights issuer, content URI and
     * method values are the ones this class reads.
     */
    public static final String RIGHTS_ISSUER = "drm_rights_issuer";

    public static final String TCT_IS_DRM = "is_drm";

    public static final String CONTENT_VENDOR = "drm_content_vendor";

    public static final String CONSTRAINT_TYPE = "constraint_type";

    public static final String DRM_CONTENT_URI = "drm_content_uri";

    public static final String DRM_OFFSET = "drm_offset";

    public static final String DRM_DATA_LEN = "drm_dataLen";

    public static final String DRM_CONTENT_NAME = "drm_content_name";

    public static final String DRM_CONTENT_DESCRIPTION = "drm_content_description";

    public static final String DRM_ICON_URI = "drm_icon_uri";

    public static final String DRM_METHOD = "drm_method";

    /**
     * Returned by consumeRights for every failure, so it is never confused with ERROR_NONE (0).
     */
    public static final int ERROR_UNKNOWN = -2000;

    /**
     * Static and shared by every instance; each init call replaces it with a client bound to the
     * newest context. Code that reaches it without a null check fails until init has run.
     */
    private static DrmManagerClient mDrmManagerClient = null;

    /**
     * Cached ro.drm.enable result; it stays null until isTCTDrmEnable first reads the property.
     */
    private static Boolean mTCTDrmEable = null;

    private long drmConstraintsTime = -1;

    private long drmTrustSecureTime = -1;

    public static final int ERROR_NONE = 0;

    private Context mContext;

    private String mFilePath;

    private String mUri;

    HandlerThread mEventThread;

    private TctDrmManager(Context context) {
        init(context);
    }

    /**
     * Builds the instance on the first call only; later calls ignore their context and return the
     * same object.
     */
    public static TctDrmManager getInstance(Context context) {
        if (mTctDrmManager == null) {
            mTctDrmManager = new TctDrmManager(context);
        }
        return mTctDrmManager;
    }

    /**
     * Public, so calling it again rebinds both the shared client and the context that
     * convertUriToPath uses for content queries.
     */
    public void init(Context context) {
        mDrmManagerClient=new DrmManagerClient(context);
        mContext = context;
    }

    /**
     * Starts from true but returns false when reading the property throws an Exception or
     * NoSuchMethodError, so a platform without SystemProperties support disables DRM handling
     * instead of crashing.
     */
    public static boolean isDrmEnabled() {
        boolean isDrmEnabled = true;

        try {
            isDrmEnabled = isTCTDrmEnable();
        } catch (Exception e) {
            Log.e(TAG, "DRM fatal , no method 'isDrmEnabled' ");
            e.fillInStackTrace();
            isDrmEnabled = false;
        } catch (NoSuchMethodError e) {
            Log.e(TAG, "DRM fatal NoSuchMethodError, no method 'isDrmEnabled' ");
            e.fillInStackTrace();
            isDrmEnabled = false;
        }

        return isDrmEnabled;
    }

    private static boolean isTCTDrmEnable() {
        if (mTCTDrmEable == null) {
            // Read only once and defaults to "true"; Boolean.parseBoolean treats anything but a
            // case-insensitive "true" as false, so a value of "1" disables DRM handling.
            String drmEnable = SystemProperties.get("ro.drm.enable", "true");
            mTCTDrmEable = Boolean.parseBoolean(drmEnable);
        }
        return mTCTDrmEable;
    }

    /**
     * The action comes from the original MIME type: image types give DISPLAY and everything else,
     * including the empty string, gives PLAY. Only a status of ERROR_NONE (0) counts as permission
     * to show.
     */
    public boolean hasRightsToShow(Context context, String filePath) {
        String mimeType = getOriginalMimeType(filePath);
        int action = getAction(mimeType);
        int result = mDrmManagerClient.checkRightsStatus(filePath, action);
        if (result == ERROR_NONE) {
            return true;
        }
        return false;
    }

    public Bitmap getDrmThumbnail(String fileName, int android_drm_action) {

        return null;

    }

    public static byte[] forceDecryptFile(String filepath, boolean isconsume) {

        return null;

    }

    public Bitmap getThumbnailConsume(String filePath, int android_drm_action) {
        return null;
    }

    public Movie getMovie(String filePath) {
        return null;
    }

    /**
     * Opens the rights issuer URL from the file's metadata when it begins with "http", which also
     * matches https. Otherwise, including when metadata is missing, it shows drmtoast. Any
     * exception, such as no activity able to open the URL, is logged and swallowed.
     */
    public void activateContent(Context context, String filepath, String drmtoast) {
        try {
            String trustUrl = null;
            Log.w(TAG, "DRM activateContent ");
            ContentValues cv = getMetadata(filepath);
            if (cv != null && cv.containsKey("drm_rights_issuer")) {
                trustUrl = cv.getAsString("drm_rights_issuer");
            }
            if (trustUrl == null || !trustUrl.startsWith("http")) {
                Toast.makeText(context, drmtoast, Toast.LENGTH_LONG).show();
            } else {
                Log.d(TAG, "DRM activateContents: start to refresh license");
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(trustUrl));
                context.startActivity(it);
            }
        } catch (Exception e) {
            Log.e(TAG, "isRightValid exception:" + e);
        }

    }

    /**
     * Never returns null: a missing client and a null answer from the client both become the empty
     * string, which getAction maps to PLAY.
     */
    public String getOriginalMimeType(String path) {
        if (mDrmManagerClient != null) {
            String mimeType = mDrmManagerClient.getOriginalMimeType(path);
            Log.w(TAG, "DRM  getOriginalMimeType mimeType = " + mimeType);

            if (mimeType == null) {
                Log.w(TAG, "DRM #getOriginalMimeType()," + "mDrmManagerClient.getOriginalMimeType(path) return null." + "path:" + path);
                mimeType = "";

            }
            return mimeType;

        } else {
            return "";
        }

    }

    public Bitmap overlayDrmIconSkew(Resources resources, String path, int checkResult, int blockedResId) {
          Log.w(TAG, "DRM  overlayDrmIconSkew  ");
        return null;

    }

    /**
     * Passes the client's status code straight through, 0 meaning valid rights, or
     * DRMFRAMEWORKS_NULL (-1) when there is no client.
     */
    public int checkRightsStatus(Uri uri, int action) {
        if (mDrmManagerClient != null) {
            return mDrmManagerClient.checkRightsStatus(uri, action);
        }
        return  DRMFRAMEWORKS_NULL;
    }

    public int checkRightsStatus(String path, int action) {
        if (mDrmManagerClient != null) {
            return mDrmManagerClient.checkRightsStatus(path, action);
        }
        return DRMFRAMEWORKS_NULL;
    }

    /**
     * Turns the uri into a path, then judges the file by its header through isDrm(String). An
     * unsupported scheme or a content uri missing from the media store throws
     * IllegalArgumentException in convertUriToPath; it is caught here and the result is false.
     */
    public boolean isDrm(Uri uri) {

        if (mDrmManagerClient != null) {
            boolean result = false;
            String path = null;
            if (isDrmEnabled() && uri != null && Uri.EMPTY != uri) {
                try {
                    path = convertUriToPath(uri);
                } catch (IllegalArgumentException e) {
                    Log.d(TAG, "Given Uri scheme is not supported");
                }

                if (isDrmEnabled() && path != null && !TextUtils.isEmpty(path)) {
                    result = isDrm(path);
                }
                return result;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    public boolean isSdType(String path) {
        return (getDrmScheme(path) == TctDrmManager.DRM_SCHEME_OMA1_SD);
    }

    public boolean isCDType(String path) {
        return (getDrmScheme(path) == TctDrmManager.DRM_SCHEME_OMA1_CD);
    }

    public boolean isFLType(String path) {
        return (getDrmScheme(path) == TctDrmManager.DRM_SCHEME_OMA1_FL);
    }

    /**
     * Without a client the result is -1; with one, getMethod throws IllegalArgumentException for a
     * null or empty path.
     */
    public int getDrmScheme(String path) {
        int drmScheme = -1;
        if (mDrmManagerClient != null) {
            // Maps the DRM method value reported in the metadata to a scheme
            int drmMethod = getMethod(path);
            // For example, a method of 4 yields DRM_SCHEME_OMA1_SD (3), while 3 or 0 (no method in
            // the metadata) leave -1.
            if (drmMethod == 1) {
                drmScheme = DRM_SCHEME_OMA1_FL;
            } else if (drmMethod == 2) {
                drmScheme = DRM_SCHEME_OMA1_CD;
            } else if (drmMethod == 4) {
                drmScheme = DRM_SCHEME_OMA1_SD;
            }
        }
        return drmScheme;
    }

    /**
     * Calls the client with no null check, so init must have run first.
     */
    public ContentValues getMetadata(String path) {
        return mDrmManagerClient.getMetadata(path);
    }

    public ContentValues getConstraints(Uri uri, int action) {
        return mDrmManagerClient.getConstraints(uri, action);
    }

    public ContentValues getConstraints(String path, int action) {
        return mDrmManagerClient.getConstraints(path, action);
    }

    /**
     *
     * checks whether the given drm Content can be forwarded or not
     */
    public boolean isAllowForward(String path) {
        // Allowed only when the TRANSFER rights check returns ERROR_NONE, and refused without a
        // client; unlike the Uri overload, files that are not DRM get no exemption here.
        if (mDrmManagerClient != null) {
            int drmStatus = mDrmManagerClient.checkRightsStatus(path, Action.TRANSFER);
            return (drmStatus == ERROR_NONE);
        }
        return false;
    }

    /**
    *
    * @param uri
    * @return drm method of given uri
    */
    public int getMethod(Uri uri) {
        if (uri == null || Uri.EMPTY == uri) {
            throw new IllegalArgumentException("Given uri is not valid");
        }
        // A file uri with no path converts to null, which the path overload then rejects with
        // IllegalArgumentException.
        return getMethod(convertUriToPath(uri));
    }

    /**
     *
     * @param path
     * @return drm method of given path
     */
    public int getMethod(String path) {
        // Stays 0 when the metadata is missing, lacks drm_method, or holds a value that
        // getAsInteger cannot convert and returns as null.
        int method = 0;
        if ((path == null) || path.equals("")) {
            throw new IllegalArgumentException("Given path should be non null");
        }
        ContentValues cv = getMetadata(path);
        if (cv != null && cv.containsKey(DRM_METHOD)) {
            Integer val = cv.getAsInteger(DRM_METHOD);
            if (null != val) {
                method = val.intValue();
            }
        }
        return method;
    }

    /**
     * Checks the singleton and client before converting; an unsupported scheme still throws
     * IllegalArgumentException out of convertUriToPath to the caller.
     */
    public int consumeRights(Uri uri, int action) {
        if (mTctDrmManager == null || mDrmManagerClient == null) {
            return ERROR_UNKNOWN;
        }
        return consumeRights(convertUriToPath(uri), action);
    }

    public static void showConsumeDialog(Context context, DrmManagerClient client, Uri uri, DialogInterface.OnClickListener btnListener) {
    }

    public static void showProtectionInfoDialog(Context context, DrmManagerClient client, Uri uri) {

    }

    public static void showProtectionInfoDialog(Context context, DrmManagerClient client, String path) {
    }

    /**
     * A null, empty or file scheme gives the uri's path; http gives the whole uri string; content
     * reads the _data column of the first row. Any other scheme, https included, throws
     * IllegalArgumentException, as do a content uri with no row and a SQLite error. The cursor is
     * closed on every path. A null uri gives null.
     */
    private String convertUriToPath(Uri uri) {
        String path = null;
        if (null != uri) {
            String scheme = uri.getScheme();
            if (null == scheme || scheme.equals("") || scheme.equals("file")) {
                path = uri.getPath();

            } else if (scheme.equals("http")) {
                path = uri.toString();

            } else if (scheme.equals("content")) {
                String[] projection = new String[] { "_data" };
                Cursor cursor = null;
                try {
                    cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
                    if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
                        throw new IllegalArgumentException("Given Uri could not be found" + " in media store");
                    }
                    int pathIndex = cursor.getColumnIndexOrThrow("_data");
                    path = cursor.getString(pathIndex);

                } catch (SQLiteException e) {
                    throw new IllegalArgumentException("Given Uri is not formatted in a way " + "so that it can be found in media store.");

                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            } else {
                throw new IllegalArgumentException("Given Uri scheme is not supported");
            }
        }
        return path;
    }

    /**
     * Recognises separate-delivery content from header bytes. Byte 1 is the content type length
     * and byte 2 the content URI length; both must be nonzero. The three bytes after the content
     * type must spell "cid", and "Rights-Issuer" must appear somewhere in the buffer. A buffer
     * shorter than three bytes throws ArrayIndexOutOfBoundsException.
     */
    private static int getSDRawDrmScheme(byte[] mKeyInfoArry, int offset, int len) {
        int scheme = 0;
        int second_byte = 0;
        int third_byte = 0;
        int start_index = 0;
        int cid_length = 0;
        int ctype_length = 0;
        // Decodes the whole array with the platform charset, bytes beyond len included, for the
        // Rights-Issuer search.
        String mKeyInfoString = new String(mKeyInfoArry);

        // Header bytes 1 and 2 hold the content type length and the content URI length
        second_byte = mKeyInfoArry[1];
        third_byte = mKeyInfoArry[2];
        // Masking with 0xff reads the length bytes as unsigned, so a byte of 0xC8 counts as 200
        // rather than -56.
        cid_length = (int) (third_byte & 0xff);
        ctype_length = (int) (second_byte & 0xff);
        Log.i(TAG, "cid_length  " + cid_length);

        if ((cid_length > 0) && (ctype_length > 0)) {
            // For example, a content type length of 24 gives start_index 26, so bytes 27 to 29 are
            // compared with "cid"; 29 must also be below len.
            start_index = ctype_length + 2;
        }
        if (start_index != 0) {
            if (start_index + 3 < len) {
                byte[] cid_byte_array = { mKeyInfoArry[start_index + 1], mKeyInfoArry[start_index + 2], mKeyInfoArry[start_index + 3] };
                String cid_str = new String(cid_byte_array);
                Log.i(TAG, "cid_Str: " + cid_str);

                if (cid_str.equals("cid") && mKeyInfoString.indexOf("Rights-Issuer") != -1) {
                    scheme = TctDrmManager.DRM_SCHEME_OMA1_SD;
                }
            }
        }
        return scheme;
    }

    public void release() {
       Log.d(TAG, "release event threads.");
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            Log.d(TAG, "finalize DrmManagerClient instance.");
            release();
        } finally {
            super.finalize();
        }
    }
    public void consumeRights(String filepath) {
        Log.i(TAG, "DrmManagerClietn.consumeRights method invoked.");
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        int action = 0;

        if (filepath.startsWith("content://")) {
            filepath = convertUriToPath(Uri.parse(filepath));
        } else if (filepath.startsWith("file://")) {
            // Strips off the "file://" prefix
            int index = "file://".length();
            filepath = filepath.substring(index);
        }
        String mimeType = mDrmManagerClient.getOriginalMimeType(filepath);
        if (!TextUtils.isEmpty(mimeType)) {
            action = getAction(mimeType);
            Log.i(TAG, "filepath :" + filepath + "action :" + action);
        }
        consumeRights(filepath, action);
    }

    /**
     * image/ prefixes map to DISPLAY; everything else, including audio, video and the empty
     * string, maps to PLAY. A null mime throws NullPointerException.
     */
    public static int getAction(String mime) {
        int action = Action.PLAY;
        if (mime.startsWith(MIME_HAED_IMAGE)) {
            action = Action.DISPLAY;
        } else if (mime.startsWith(MIME_HEAD_AUDIO) || mime.startsWith(MIME_HEAD_VIDEO)) {
            action = Action.PLAY;
        }
        return action;
    }

    /**
     * Asks the DRM plugin, through acquireDrmInfo, to mark rights as consumed. Returns ERROR_NONE
     * only when the reply data is exactly "success". An empty path, an invalid action, no reply
     * or any other reply gives ERROR_UNKNOWN.
     */
    public int consumeRights(String path, int action) {
        Log.v(TAG, "consumeRights : " + path + " with action " + action);
        if ((path == null) || path.equals("")) {
            Log.e(TAG, "consumeRights : Given path is not valid");
            return ERROR_UNKNOWN;
        }
        if (!Action.isValid(action)) {
            Log.e(TAG, "consumeRights : Given action is not valid");
            return ERROR_UNKNOWN;
        }
        // The request carries the path under data, the action as decimal text under data_1_extra,
        // and, when the metadata holds one, the content URI under data_2.
        DrmInfoRequest drmInfoRequest = new DrmInfoRequest(2021, "application/vnd.oma.drm.content");
        drmInfoRequest.put("action", "markAsConsumeInAppClient");
        drmInfoRequest.put("data", path);
        drmInfoRequest.put("data_1_extra", String.valueOf(action));

        ContentValues cv = mDrmManagerClient.getMetadata(path);
        if (cv != null) {
            String uriString = cv.getAsString(DRM_CONTENT_URI);
            if (uriString != null) {
                drmInfoRequest.put("data_2", uriString);
            }
        }

        DrmInfo drmInfo = mDrmManagerClient.acquireDrmInfo(drmInfoRequest);
        byte[] data = drmInfo == null ? null : drmInfo.getData();
        String info = "";
        if (data != null) {
            try {
                // Decoding as US-ASCII keeps the comparison with "success" independent of the
                // platform charset.
                info = new String(data, "US-ASCII");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "Unsupported encoding type of the returned DrmInfo data");
            }
        }
        Log.v(TAG, "consumeRights : >" + info);
        return ("success".equals(info)) ? ERROR_NONE : ERROR_UNKNOWN;
    }

    /**
     * Returns false when DRM is disabled, for an empty path, and for streaming forms (http, https,
     * rtsp or a .sdp ending). Otherwise one read of up to 1000 bytes goes to the byte overload,
     * and a file that cannot be opened or read is logged and gives false. Content paths use the
     * singleton, so getInstance must have run; a content uri that cannot be resolved throws
     * IllegalArgumentException, because only IOException is caught.
     */
    public static boolean isDrm(String path) {
        boolean ret = false;
        if (isTCTDrmEnable() == false) {
            return false;
        }
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("http://") ||
                path.startsWith("https://")||
                path.startsWith("rtsp://") ||
                path.endsWith(".sdp")) {
                Log.w(TAG, "streaming url " + path + " can not be handled by drm");
                return false;
            } else if (path.startsWith("content://")) {
                path = mTctDrmManager.convertUriToPath(Uri.parse(path));
            } else if (path.startsWith("file://")) {
                // Strips off the "file://" prefix
                int index = "file://".length();
                path = path.substring(index);
            }
            FileInputStream fis = null;
            try {
                if (path != null) {
                    fis = new FileInputStream(path);
                    byte[] b = new byte[1000];
                    int off = 0;
                    // The read may return fewer than 1000 bytes, or -1 for an empty file; the rest
                    // of the buffer stays zero, so an empty file finds no markers and gives false.
                    int len = fis.read(b);

                    ret = isDrm(b, off, len);
                }
            } catch (IOException e) {
                Log.e(TAG, "fail to create input stream for file: " + path);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.i(TAG, "file " + path + ", drm status = " + ret);
            return ret;
        }
        return false;
    }

    /**
     * Looks first for either of the two cid marker strings in the first 100 bytes, without using
     * off or len. It then falls back to the separate-delivery header check. An array shorter than
     * 100 bytes makes the String constructor throw IndexOutOfBoundsException.
     */
    public static boolean isDrm(byte[] b, int off, int len) throws NullPointerException, ArrayIndexOutOfBoundsException {
        String header = new String(b, 0, 100);
        if (header != null && (header.contains("MTK_FL_cid") || header.contains("MTK_CD_cid"))) {
            return true;
        }
        int sdType = getSDRawDrmScheme(b, off, len);
        if (sdType != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Content that is not DRM, including any content when DRM is disabled or no client exists, is
     * always forwardable. DRM content needs TRANSFER rights with status 0. A null or empty uri is
     * refused.
     */
    public boolean isAllowForward(Uri uri) {
        if (uri == null || Uri.EMPTY == uri) {
            Log.v(TAG, "uri is null or empty");
            return false;
        }
        if (isDrm(uri) == false) {
            Log.d(TAG, String.format("not a drm content file %s", uri.toString()));
            return true;
        }
        int status = checkRightsStatus(uri, Action.TRANSFER);
        boolean ret = (status == ERROR_NONE) ? true : false;
        if (ret) {
            Log.i(TAG, "uri: " + uri.toString() + " is allowed for forwarding ");
        } else {
            Log.i(TAG, "uri: " + uri.toString() + " is not allowed for forwarding ");
        }
        return ret;
    }

    /*
     * Retrieve license expiry time constraint for protected object file
     */

    public long getTimeConstraint(String filepath) {
        // Seconds value of license_expiry_time. It stays 0 when no constraints, or none with that
        // key, come back.
        long expiryTimeInSeconds = 0;
        // The constraints are fetched with the action that getConstraintFromFilePath derives from
        // the MIME type.
        ContentValues cv = getConstraintFromFilePath(filepath);
        String timeConstraintStr = "0";
        if (cv != null && cv.getAsString("license_expiry_time") != null) {
            timeConstraintStr = cv.getAsString("license_expiry_time");
            Log.i(TAG, "getTimeConstraint getTimeInSecondes:= " + timeConstraintStr);
        }

        Log.i(TAG, "  timeConstraintStr "+timeConstraintStr);
        // Long.valueOf throws NumberFormatException for a value that is not a decimal number:
        // "3600" gives 3600, while "abc" throws to the caller.
        expiryTimeInSeconds = Long.valueOf(timeConstraintStr).longValue();

        return expiryTimeInSeconds;
    }

    public boolean hasCountConstraint(String filePath) {
        boolean hascount = false;
        ContentValues cv = getConstraintFromFilePath(filePath);
        if (cv != null) {
            if (cv.containsKey("remaining_repeat_count")) {
                // A count of 0 gives false. A value that getAsInteger cannot convert comes back
                // null, and unboxing it for the comparison throws NullPointerException.
                if (cv.getAsInteger("remaining_repeat_count") > 0) {
                    hascount = true;
                }
            }
        }
        return hascount;
    }

    /**
     * Takes the action from the client's original MIME type, or from the file extension through
     * MimeTypeMap when that is null or throws IllegalArgumentException; with neither, the action
     * stays DEFAULT (0). For example, "song.mp3" with no client answer falls back to audio/mpeg
     * and PLAY.
     */
    public ContentValues getConstraintFromFilePath(String filePath) {
        String original_mimetype = null;
        int action = 0;
        try {
            original_mimetype = mDrmManagerClient.getOriginalMimeType(filePath);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "fail to get mimetype");
        }
        if (original_mimetype == null) {
            // fall back to the mime type of the file extension
            int i = filePath.lastIndexOf(".");
            String extension = filePath.substring(i + 1);
            original_mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (original_mimetype != null) {
            action = TctDrmManager.getAction(original_mimetype);
        }
        return mDrmManagerClient.getConstraints(filePath, action);
    }

    /**
     * if drm file has begin time and expire time limit
     * @param filePath
     * @return true if a start time or expiry time constraint is set
     */
    public boolean hasTimeConstraint(String filePath) {
         // True when the start time, or failing that the expiry time, parses to a positive number.
         // Missing constraints give false. Any exception, such as a present key with a null or
         // non-numeric value, is logged and also gives false.
         try {
             ContentValues cv = getConstraintFromFilePath(filePath);
             if (cv != null){
               if (cv.containsKey("license_start_time") &&  Long.valueOf(cv.getAsString("license_start_time")) > 0) {
                    return true;
               } else if (cv.containsKey("license_expiry_time") && (Long.valueOf(cv.getAsString("license_expiry_time")) > 0)) {
                  return true;
               } else {
                  return false;
               }
             }
         } catch (Exception e) {
                  Log.e(TAG, "DRM hasTimeConstraint Exception = " + e);
         }
         return false;
    }

    /**
     * Static, so it uses the shared client directly and needs getInstance to have run first. A
     * null or empty path is only logged and is still passed to the client.
     */
    public static boolean checkRightsStatusValid(Context context, String path, int action) {
      if ((path == null) || path.equals("")) {
        Log.e(TAG, "<checkRightsStatus> got null filepath");
      }
      int result = mDrmManagerClient.checkRightsStatus(path, action);
     if (result == ERROR_NONE)
         return true;
      else
        return false;
    }
    
    /**
     * Action codes passed to the client's rights and constraint calls and used by getAction.
     */
    public static class Action {
        public static final int DEFAULT = 0x00;
        public static final int PLAY = 0x01;
        public static final int RINGTONE = 0x02;
        public static final int TRANSFER = 0x03;
        public static final int OUTPUT = 0x04;
        public static final int PREVIEW = 0x05;
        public static final int EXECUTE = 0x06;
        public static final int DISPLAY = 0x07;

        /**
         * Accepts the eight named codes (0 to 7) plus 8 and 9, and rejects anything else, such as
         * 10 or -1; consumeRights returns ERROR_UNKNOWN for a rejected code.
         */
        static boolean isValid(int action) {
            boolean isValid = false;
            switch (action) {
            case Action.DEFAULT:
            case Action.PLAY:
            case Action.RINGTONE:
            case Action.TRANSFER:
            case Action.OUTPUT:
            case Action.PREVIEW:
            case Action.EXECUTE:
            case Action.DISPLAY:
            case 8:
            case 9:
                isValid = true;
                break;

            default:
                break;
            }
            return isValid;
        }
    }
}
