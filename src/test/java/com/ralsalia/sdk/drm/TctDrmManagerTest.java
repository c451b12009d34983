package com.ralsalia.sdk.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ralsalia.sdk.drm.TctDrmManager.Action;
import com.ralsalia.sdk.stubs.ShadowDrmManagerClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class TctDrmManagerTest {

    /** A media provider that gives the _data path of a file in the test's folder. */
    public static class FilesProvider extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself, so a test sets it before
         * building; it keeps its value for later tests until reassigned.
         */
        static File sDir;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {new File(sDir, uri.getLastPathSegment()).getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private final Application mContext = RuntimeEnvironment.getApplication();
    private TctDrmManager mDrm;

    @Before
    public void setUp() {
        mDrm = TctDrmManager.getInstance(mContext);
        mDrm.init(mContext);
    }

    private String write(String name, byte[] content) throws IOException {
        // newFile throws IOException when the name already exists, so names must differ within one
        // test; the rule deletes the folder after each test, so tests may reuse names.
        File file = mFolder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file.getPath();
    }

    /** A DRM file the engine holds, with the given mime type and drm_method. */
    private String drmFile(String name, String mimeType, int method) throws IOException {
        // The same bytes with no import make the unregistered file in consumingUsesUpOneCount, so
        // the registration, not the content, sets these files apart.
        String path = write(name, "MTK_FL_cid".getBytes());
        ContentValues metadata = new ContentValues();
        metadata.put(TctDrmManager.DRM_METHOD, method);
        ShadowDrmManagerClient.importContent(path, mimeType, metadata);
        return path;
    }

    private static ContentValues constraints(String key, long value) {
        ContentValues cv = new ContentValues();
        cv.put(key, value);
        return cv;
    }

    @Test
    public void detectsMarkedAndDcfFilesInEveryForm() throws IOException {
        // The marker starts two bytes in, so isDrm must find it other than as a prefix.
        String marked = write("a.dcf", "xxMTK_FL_cid:123".getBytes());
        ByteArrayOutputStream dcf = new ByteArrayOutputStream();
        byte[] type = "image/jpeg".getBytes();
        byte[] cid = "cid:photo@example".getBytes();
        // A DCF header: version byte 1, then the content type length and the content id length as
        // single bytes, here {1, 10, 17} for the 10-byte type and 17-byte id written next.
        dcf.write(new byte[] {1, (byte) type.length, (byte) cid.length});
        dcf.write(type);
        dcf.write(cid);
        dcf.write("Rights-Issuer: http://ri.example/".getBytes());
        String oma = write("b.dcf", dcf.toByteArray());
        String plain = write("c.jpg", "plain picture".getBytes());
        FilesProvider.sDir = mFolder.getRoot();
        Robolectric.buildContentProvider(FilesProvider.class).create("drmfiles");

        assertTrue(TctDrmManager.isDrm(marked));
        assertTrue(TctDrmManager.isDrm(oma));
        assertFalse(TctDrmManager.isDrm(plain));
        assertTrue(TctDrmManager.isDrm("file://" + oma));
        assertTrue(TctDrmManager.isDrm("content://drmfiles/a.dcf"));
        assertFalse(TctDrmManager.isDrm("content://drmfiles/c.jpg"));
    }

    @Test
    public void schemeFollowsDrmMethod() throws IOException {
        // drm_method 1, 2 and 4 are expected to give the FL, CD and SD schemes, and method 3 below
        // the value -1.
        String fl = drmFile("fl.dcf", "audio/mpeg", 1);
        String cd = drmFile("cd.dcf", "audio/mpeg", 2);
        String sd = drmFile("sd.dcf", "audio/mpeg", 4);
        assertEquals(TctDrmManager.DRM_SCHEME_OMA1_FL, mDrm.getDrmScheme(fl));
        assertTrue(mDrm.isFLType(fl));
        assertTrue(mDrm.isCDType(cd));
        assertTrue(mDrm.isSdType(sd));
        assertFalse(mDrm.isSdType(cd));
        assertEquals(-1, mDrm.getDrmScheme(drmFile("x.dcf", "audio/mpeg", 3)));
    }

    @Test
    public void rightsToShowAndForward() throws IOException {
        String image = drmFile("p.dcf", "image/jpeg", 1);
        String song = drmFile("s.dcf", "audio/mpeg", 1);
        ShadowDrmManagerClient.installRights(image, Action.DISPLAY, new ContentValues());
        ShadowDrmManagerClient.installRights(song, Action.DISPLAY, new ContentValues());
        assertTrue(mDrm.hasRightsToShow(mContext, image));
        // The song has only DISPLAY rights, which suffice for the image but not for audio; once
        // PLAY rights are added it passes, so the right checked follows the mime type.
        assertFalse(mDrm.hasRightsToShow(mContext, song));
        ShadowDrmManagerClient.installRights(song, Action.PLAY, new ContentValues());
        assertTrue(mDrm.hasRightsToShow(mContext, song));

        String plain = write("plain.jpg", "plain picture".getBytes());
        assertTrue(mDrm.isAllowForward(Uri.fromFile(new File(plain))));
        assertFalse(mDrm.isAllowForward(Uri.fromFile(new File(song))));
    }

    @Test
    public void consumingUsesUpOneCount() throws IOException {
        String song = drmFile("s.dcf", "audio/mpeg", 2);
        ShadowDrmManagerClient.installRights(song, Action.PLAY,
                constraints("remaining_repeat_count", 2));
        mDrm.consumeRights("file://" + song);
        assertEquals(1, (int) mDrm.getConstraints(song, Action.PLAY)
                .getAsInteger("remaining_repeat_count"));
        // Action code 42 must be refused with ERROR_UNKNOWN; the file written next carries the
        // marker but is never imported, so the one-argument consume on it must just return and
        // PLAY must give ERROR_UNKNOWN.
        assertEquals(TctDrmManager.ERROR_UNKNOWN, mDrm.consumeRights(song, 42));
        String unknown = write("u.dcf", "MTK_FL_cid".getBytes());
        mDrm.consumeRights(unknown);
        assertEquals(TctDrmManager.ERROR_UNKNOWN, mDrm.consumeRights(unknown, Action.PLAY));
    }

    @Test
    public void timeAndCountConstraints() throws IOException {
        String timed = drmFile("t.dcf", "video/mp4", 2);
        ShadowDrmManagerClient.installRights(timed, Action.PLAY,
                constraints("license_expiry_time", 4102444800L));
        String counted = drmFile("c.dcf", "video/mp4", 2);
        ShadowDrmManagerClient.installRights(counted, Action.PLAY,
                constraints("remaining_repeat_count", 3));

        // Each file carries one constraint kind only, so the check for the other kind is false,
        // and getTimeConstraint gives 0 where there is no expiry.
        assertTrue(mDrm.hasTimeConstraint(timed));
        assertEquals(4102444800L, mDrm.getTimeConstraint(timed));
        assertFalse(mDrm.hasCountConstraint(timed));
        assertTrue(mDrm.hasCountConstraint(counted));
        assertFalse(mDrm.hasTimeConstraint(counted));
        assertEquals(0, mDrm.getTimeConstraint(counted));
    }

    @Test
    public void activateOpensRightsIssuerOrShowsToast() throws IOException {
        String withIssuer = drmFile("i.dcf", "audio/mpeg", 4);
        ContentValues metadata = mDrm.getMetadata(withIssuer);
        metadata.put(TctDrmManager.RIGHTS_ISSUER, "http://ri.example/buy");
        // Imported again over the same path with what getMetadata returned plus the rights issuer,
        // so only the issuer is added.
        ShadowDrmManagerClient.importContent(withIssuer, "audio/mpeg", metadata);
        mDrm.activateContent(mContext, withIssuer, "No rights");
        // With an issuer, activateContent must open it in an ACTION_VIEW activity rather than show
        // the message; getNextStartedActivity also takes that intent off the queue.
        Intent started = shadowOf(mContext).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://ri.example/buy"), started.getData());

        mDrm.activateContent(mContext, drmFile("n.dcf", "audio/mpeg", 4), "No rights");
        assertEquals("No rights", ShadowToast.getTextOfLatestToast());
    }
}
