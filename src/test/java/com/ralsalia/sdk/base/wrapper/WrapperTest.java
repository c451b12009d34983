/*
 * Tests the SDK's wrapper classes against Robolectric shadows and the SDK's own
 * ShadowAudioPolicyManager, ShadowStorageService, ShadowTelephonyService, ShadowWifiService and
 * ShadowWifiDisplayManagerGlobal. Each test first sets the state a shadow reports, then calls a
 * wrapper and checks what comes back, often by identity. Platform detection goes through
 * FreshSdkClasses, because PlatformWrapper reads its properties only once per class load.
 */
package com.ralsalia.sdk.base.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.WifiDisplayStatus;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.AudioSystem;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.UserHandle;
import android.os.storage.DiskInfo;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.telecom.Call;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.CarrierConfigManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.VisualVoicemailSmsFilterSettings;
import android.view.Display;

import com.ralsalia.sdk.FreshSdkClasses;
import com.ralsalia.sdk.stubs.ShadowAudioPolicyManager;
import com.ralsalia.sdk.stubs.ShadowStorageService;
import com.ralsalia.sdk.stubs.ShadowTelephonyService;
import com.ralsalia.sdk.stubs.ShadowWifiDisplayManagerGlobal;
import com.ralsalia.sdk.stubs.ShadowWifiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {

    private final Application mContext = RuntimeEnvironment.getApplication();

    /**
     * Loads a fresh copy of PlatformWrapper under the given properties and calls its static
     * getPlatform by reflection. The PlatformWrapper linked into this class keeps whatever values
     * it read when it was first loaded.
     */
    private static int platform(String boardPlatform, String mediatekPlatform) throws Exception {
        return (int) FreshSdkClasses.load(PlatformWrapper.class, boardPlatform, mediatekPlatform)
                .getMethod("getPlatform").invoke(null);
    }

    @Test
    public void platformFollowsBoardThenMediatekProperty() throws Exception {
        // The board property decides whenever it is set: msm8960 gives QCOM, mt6765 gives MTK, and
        // an unrecognized board gives UNKNOWN even when the mediatek property holds a value. Only
        // an empty board falls through to the mediatek property, and both empty yield QCOM.
        assertEquals(PlatformWrapper.PLATFORM_QCOM, platform("msm8960", ""));
        assertEquals(PlatformWrapper.PLATFORM_MTK, platform("mt6765", ""));
        assertEquals(PlatformWrapper.PLATFORM_UNKNOWN, platform("exynos9810", "MT6582"));
        assertEquals(PlatformWrapper.PLATFORM_MTK, platform("", "MT6582"));
        assertEquals(PlatformWrapper.PLATFORM_QCOM, platform("", ""));
    }

    @Test
    public void audioFocusDevicesAndLegacyStream() {
        AudioManager audioManager = mContext.getSystemService(AudioManager.class);
        AudioAttributes music = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).build();
        // The wrapper returns the shadow's GRANTED result and forwards the gain hint, which shows
        // up in the last recorded request. The PAUSES_ON_DUCKABLE_LOSS flag is passed but not
        // checked here.
        assertEquals(AudioManager.AUDIOFOCUS_REQUEST_GRANTED, new AudioManagerWrapper()
                .requestAudioFocus(audioManager, change -> { }, music,
                        AudioManager.AUDIOFOCUS_GAIN,
                        AudioManagerWrapper.AUDIOFOCUS_FLAG_PAUSES_ON_DUCKABLE_LOSS));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN,
                shadowOf(audioManager).getLastAudioFocusRequest().durationHint);

        // getDevicesForStream returns exactly the device that ShadowAudioPolicyManager reports for
        // STREAM_MUSIC.
        ShadowAudioPolicyManager.setDeviceForStream(AudioManager.STREAM_MUSIC,
                AudioSystemWrapper.DEVICE_OUT_WIRED_HEADPHONE);
        assertEquals(AudioSystemWrapper.DEVICE_OUT_WIRED_HEADPHONE, new AudioManagerWrapper()
                .getDevicesForStream(audioManager, AudioManager.STREAM_MUSIC));

        // The legacy stream type set through AudioAttributesWrapper survives build, because
        // toLegacyStreamType reads back STREAM_ALARM.
        AudioAttributes alarm = new AudioAttributesWrapper()
                .setInternalLegacyStreamType(AudioManager.STREAM_ALARM).build();
        assertEquals(AudioManager.STREAM_ALARM, AudioAttributes.toLegacyStreamType(alarm));
    }

    @Test
    public void forceUseIsKeptPerUsageAndDeviceConnects() {
        // Force use is stored per usage: setting FOR_COMMUNICATION leaves FOR_MEDIA at FORCE_NONE.
        AudioSystemWrapper.setForceUse(AudioSystemWrapper.FOR_COMMUNICATION,
                AudioSystemWrapper.FORCE_SPEAKER);
        assertEquals(AudioSystemWrapper.FORCE_SPEAKER,
                AudioSystemWrapper.getForceUse(AudioSystemWrapper.FOR_COMMUNICATION));
        assertEquals(AudioSystemWrapper.FORCE_NONE,
                AudioSystemWrapper.getForceUse(AudioSystemWrapper.FOR_MEDIA));
        int headset = AudioSystemWrapper.DEVICE_OUT_WIRED_HEADSET;
        // Connection state is read back by device and address only, here jack, and flips between
        // AVAILABLE and UNAVAILABLE as set.
        assertEquals(AudioSystem.AUDIO_STATUS_OK, AudioSystemWrapper.setDeviceConnectionState(
                headset, AudioSystemWrapper.DEVICE_STATE_AVAILABLE, "jack", "headset"));
        assertEquals(AudioSystemWrapper.DEVICE_STATE_AVAILABLE,
                AudioSystem.getDeviceConnectionState(headset, "jack"));
        AudioSystemWrapper.setDeviceConnectionState(headset,
                AudioSystemWrapper.DEVICE_STATE_UNAVAILABLE, "jack", "headset");
        assertEquals(AudioSystemWrapper.DEVICE_STATE_UNAVAILABLE,
                AudioSystem.getDeviceConnectionState(headset, "jack"));
    }

    /**
     * Builds a mounted VolumeInfo owned by the current user with the given paths and flags, then
     * registers it with ShadowStorageService so that the storage wrappers see it when they list
     * volumes.
     */
    private static VolumeInfo volume(String id, int type, DiskInfo disk, String path,
            String internalPath, int mountFlags) {
        VolumeInfo volume = new VolumeInfo(id, type, disk, null);
        volume.state = VolumeInfo.STATE_MOUNTED;
        volume.path = path;
        volume.internalPath = internalPath;
        volume.mountFlags = mountFlags;
        volume.mountUserId = UserHandle.myUserId();
        ShadowStorageService.addVolume(volume);
        return volume;
    }

    @Test
    public void defaultAndExternalStoragePaths() {
        // Two volumes are set up. The primary emulated volume yields its path plus the user id,
        // /storage/emulated/0. The SD public volume with VISIBLE_FOR_WRITE yields its visible
        // path, not its internalPath.
        volume("emulated", VolumeInfo.TYPE_EMULATED, null, "/storage/emulated", "/data/media",
                VolumeInfo.MOUNT_FLAG_PRIMARY | VolumeInfo.MOUNT_FLAG_VISIBLE_FOR_WRITE);
        volume("public:179,1", VolumeInfo.TYPE_PUBLIC, new DiskInfo("disk:179,0",
                DiskInfo.FLAG_SD), "/storage/1234-ABCD", "/mnt/media_rw/1234-ABCD",
                VolumeInfo.MOUNT_FLAG_VISIBLE_FOR_WRITE);

        assertEquals("/storage/emulated/0", StorageManagerWrapper.getDefaultPath(mContext));
        assertEquals("/storage/1234-ABCD", StorageManagerWrapper.getExternalStoragePath(mContext));
    }

    @Test
    public void disksVolumesAndPrimaryVolume() {
        // The disk is registered on its own and also attached to the volume, so getDisk must
        // return that same object.
        DiskInfo sd = new DiskInfo("disk:179,0", DiskInfo.FLAG_SD);
        ShadowStorageService.addDisk(sd);
        volume("public:179,1", VolumeInfo.TYPE_PUBLIC, sd, "/storage/1234-ABCD",
                "/mnt/media_rw/1234-ABCD", 0);
        // The primary volume comes from Robolectric's StorageManager shadow rather than
        // ShadowStorageService, and getPrimaryVolume returns its path.
        File primary = new File("/storage/emulated/0");
        shadowOf(mContext.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("emulated", primary, "Internal", UserHandle.SYSTEM,
                        "mounted").setIsPrimary(true).setIsEmulated(true).build());

        // Disks and volumes come back typed as Object and are read only through the
        // DiskInfoWrapper and VolumeInfoWrapper accessors.
        List<Object> disks = StorageManagerWrapper.getDisks(mContext);
        assertTrue(DiskInfoWrapper.isSd(disks.get(0)));
        assertEquals("disk:179,0", DiskInfoWrapper.getId(disks.get(0)));
        Object volume = StorageManagerWrapper.getVolumes(mContext).get(0);
        assertEquals(VolumeInfo.TYPE_PUBLIC, VolumeInfoWrapper.getType(volume));
        assertEquals(VolumeInfo.STATE_MOUNTED, VolumeInfoWrapper.getState(volume));
        assertEquals(new File("/storage/1234-ABCD"), VolumeInfoWrapper.getPath(volume));
        assertEquals(new File("/mnt/media_rw/1234-ABCD"),
                VolumeInfoWrapper.getInternalPath(volume));
        assertSame(sd, VolumeInfoWrapper.getDisk(volume));
        assertEquals(primary.getPath(), StorageVolumeWrapper.getPath(
                StorageManagerWrapper.getPrimaryVolume(mContext)));
    }

    /** Subscriptions 7 and 8 on slots 0 and 1; returns the SIM account of subscription 8. */
    private PhoneAccount twoActiveSims() {
        // putPhoneId maps each subscription to its slot for getPhoneId. The returned account's id
        // equals subscription 8's ICCID, which is how getSubIdForPhoneAccount is expected to reach
        // 8.
        ShadowSubscriptionManager.putPhoneId(7, 0);
        ShadowSubscriptionManager.putPhoneId(8, 1);
        shadowOf(mContext.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(0).setIccId("8933")
                        .buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(8).setSimSlotIndex(1).setIccId("8949")
                        .buildSubscriptionInfo());
        return PhoneAccount.builder(new PhoneAccountHandle(new ComponentName(mContext, "Sim"),
                "8949"), "SIM 2").setCapabilities(PhoneAccount.CAPABILITY_SIM_SUBSCRIPTION)
                .build();
    }

    @Test
    public void simAndSubscriptionQueries() {
        PhoneAccount sim2 = twoActiveSims();
        // Slot 0 is ready and slot 1 absent, so hasIccCard is true for 0 and false for 1. Country
        // ISO is set per slot but read per subscription, so 7 and 8 give fr and de through slots 0
        // and 1.
        ShadowTelephonyManager telephony = shadowOf(TelephonyManager.getDefault());
        telephony.setPhoneCount(2);
        telephony.setActiveModemCount(2);
        telephony.setSimState(0, TelephonyManager.SIM_STATE_READY);
        telephony.setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
        telephony.setCurrentPhoneType(7, TelephonyManager.PHONE_TYPE_GSM);
        ShadowTelephonyService.setNetworkCountryIso(0, "fr");
        ShadowTelephonyService.setNetworkCountryIso(1, "de");
        ShadowTelephonyService.setSubscriberId(7, "208150000000007");
        ShadowTelephonyService.setSubscriberId(8, "262010000000008");

        assertEquals(0, SubscriptionManagerWrapper.getPhoneId(7));
        assertTrue(SubscriptionManagerWrapper.isValidSubscriptionId(7));
        assertFalse(SubscriptionManagerWrapper.isValidSubscriptionId(-1));
        // getSubId(0) returns only subscription 7, the one put on slot 0.
        assertArrayEquals(new int[] {7}, SubscriptionManagerWrapper.getSubId(0));
        assertArrayEquals(new int[] {7, 8},
                SubscriptionManagerWrapper.getActiveSubscriptionIdList(mContext));
        assertTrue(TelephonyManagerWrapper.isMultiSimEnabled());
        assertEquals(2, TelephonyManagerWrapper.getSimCount());
        assertEquals(TelephonyManager.SIM_STATE_READY, TelephonyManagerWrapper.getSimState(0));
        assertTrue(TelephonyManagerWrapper.hasIccCard(0));
        assertFalse(TelephonyManagerWrapper.hasIccCard(1));
        assertEquals(TelephonyManager.PHONE_TYPE_GSM,
                TelephonyManagerWrapper.getCurrentPhoneType(7));
        // A PIN-change MMI string is handled and returns true, while the other code is not handled
        // and returns false.
        assertTrue(TelephonyManagerWrapper.handlePinMmiForSubscriber(7, "**04*1111*2222*2222#"));
        assertFalse(TelephonyManagerWrapper.handlePinMmiForSubscriber(7, "*#06#"));
        assertEquals("fr", TelephonyManagerWrapper.getNetworkCountryIso(7));
        assertEquals("de", TelephonyManagerWrapper.getNetworkCountryIso(8));
        assertEquals("262010000000008", TelephonyManagerWrapper.getSubscriberId(mContext, 8));
        // Subscriber ids are set per subscription, so asking for 8 returns its own id and not that
        // of 7.
        assertEquals(8, TelephonyManagerWrapper.getSubIdForPhoneAccount(sim2));
    }

    @Test
    public void visualVoicemailSmsAndFilter() {
        PhoneAccount sim2 = twoActiveSims();
        // The SIM account is registered with TelecomManager before the handle-keyed calls below
        // use it.
        mContext.getSystemService(TelecomManager.class).registerPhoneAccount(sim2);
        Bundle vvmSettings = new Bundle();
        ShadowTelephonyService.setVisualVoicemailSettings(vvmSettings);
        // The settings bundle comes back by identity, and the null argument is accepted.
        assertSame(vvmSettings, TelephonyManagerWrapper.getVisualVoicemailSettings(null));
        // The SMS goes through the default TelephonyManager, whose shadow records the port 1809.
        TelephonyManagerWrapper.sendVisualVoicemailSms("456", 1809, "ACTIVATE", null);
        ShadowTelephonyManager telephony = shadowOf(TelephonyManager.getDefault());
        assertEquals(1809, telephony.getLastSentVisualVoicemailSmsParams().getPort());
        VisualVoicemailSmsFilterSettings settings = new VisualVoicemailSmsFilterSettings
                .Builder().setClientPrefix("//VVM").build();
        TelephonyManagerWrapper.setVisualVoicemailSmsFilterSettings(settings);
        assertSame(settings, telephony.getVisualVoicemailSmsFilterSettings());

        // The service-side calls are keyed by the PhoneAccountHandle. They are expected to land on
        // subscription 8, whose ICCID is the handle's id, for both the filter and the SMS port
        // 1808.
        TelephonyManagerWrapper.setVisualVoicemailEnabled(null, sim2.getAccountHandle(), true);
        VisualVoicemailServiceWrapper.setSmsFilterSettings(mContext, sim2.getAccountHandle(),
                settings);
        assertSame(settings, TelephonyManager.getDefault()
                .getActiveVisualVoicemailSmsFilterSettings(8));
        VisualVoicemailServiceWrapper.sendVisualVoicemailSms(mContext, sim2.getAccountHandle(),
                "123", (short) 1808, "STATUS", null);
        assertEquals(1808, ShadowTelephonyService.getLastVisualVoicemailSms(8).getPort());
    }

    @Test
    public void phoneAccountsAndTelecomCallId() {
        PhoneAccountHandle handle = new PhoneAccountHandle(
                new ComponentName(mContext, "Calls"), "sim1");
        TelecomManager telecom = mContext.getSystemService(TelecomManager.class);
        // The handle must be registered before it can be set as the user's choice and listed among
        // all phone accounts.
        telecom.registerPhoneAccount(PhoneAccount.builder(handle, "SIM 1").build());
        shadowOf(telecom).setUserSelectedOutgoingPhoneAccount(handle);

        assertEquals(handle, TelecomManagerWrapper.getUserSelectedOutgoingPhoneAccount(mContext));
        assertEquals(handle, TelecomManagerWrapper.getAllPhoneAccounts(mContext).get(0)
                .getAccountHandle());
        Call.Details details = CallDetailsBuilder.newBuilder().build();
        // The call id is set by reflection on the built details; getTelecomCallId must read back
        // that exact value.
        ReflectionHelpers.setField(details, "mTelecomCallId", "TC@1");
        assertEquals("TC@1", CallWrapper.getTelecomCallId(details));
    }

    @Test
    public void wifiHotspotAndVerboseLogging() {
        // stopSoftAp returns true while the hotspot is enabled and turns it off, so the second
        // call, on a disabled hotspot, returns false.
        ShadowWifiService.setWifiApState(WifiManager.WIFI_AP_STATE_ENABLED);
        assertTrue(WifiManagerWrapper.isWifiApEnabled(mContext));
        assertTrue(WifiManagerWrapper.stopSoftAp(mContext));
        assertFalse(WifiManagerWrapper.isWifiApEnabled(mContext));
        assertFalse(WifiManagerWrapper.stopSoftAp(mContext));
        // The verbose logging level set here is read back unchanged.
        WifiManagerWrapper.enableVerboseLogging(mContext, 1);
        assertEquals(1, WifiManagerWrapper.getVerboseLoggingLevel(mContext));
    }

    @Test
    public void wifiDisplayRunsWhileConnectingOrConnected() {
        // Each state is installed in the shadow in turn. Only CONNECTING and CONNECTED count as
        // running, giving false, true, true.
        int[] states = {WifiDisplayStatus.DISPLAY_STATE_NOT_CONNECTED,
                WifiDisplayStatus.DISPLAY_STATE_CONNECTING,
                WifiDisplayStatus.DISPLAY_STATE_CONNECTED};
        boolean[] running = new boolean[states.length];
        for (int i = 0; i < states.length; i++) {
            ShadowWifiDisplayManagerGlobal.setWifiDisplayStatus(new WifiDisplayStatus(
                    WifiDisplayStatus.FEATURE_STATE_ON, WifiDisplayStatus.SCAN_STATE_NOT_SCANNING,
                    states[i], null, new android.hardware.display.WifiDisplay[0], null));
            running[i] = DisplayManagerWrapper.judgeIsWifiDisplayRunning(mContext);
        }
        assertArrayEquals(new boolean[] {false, true, true}, running);
        // getRealDisplay for DEFAULT_DISPLAY returns a Display carrying the same id.
        assertEquals(Display.DEFAULT_DISPLAY,
                DisplayManagerGlobalWrapper.getRealDisplay(Display.DEFAULT_DISPLAY).getDisplayId());
    }

    @Test
    public void contextUserAndApplicationHelpers() {
        // The shared-prefs file is named after the given name with .xml appended.
        assertEquals("settings.xml", ContextWrapper.getSharedPrefsFile(mContext, "settings")
                .getName());
        assertEquals(UserHandleWrapper.USER_SYSTEM, ContextWrapper.getUserId(mContext));
        assertEquals(UserHandleWrapper.USER_SYSTEM, UserHandleWrapper.myUserId());
        assertEquals(UserHandle.SYSTEM, UserHandleWrapper.getUserHandle());
        // AppGlobalsWrapper returns the very Application that Robolectric created.
        assertSame(mContext, AppGlobalsWrapper.getInitialApplication());

        Activity activity = Robolectric.setupActivity(Activity.class);
        // The call with the who string forwards request code 3, which the activity's shadow
        // records.
        ContextWrapper.startActivityForResult(activity, "who", new Intent("pick"), 3, null);
        assertEquals(3, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void preferredActivityBundleListAndOperationType() {
        ComponentName gallery = new ComponentName("com.example.gallery", "Viewer");
        // Replacing the preferred activity makes gallery the preferred component for its package,
        // as getPreferredActivities then reports.
        PackageManagerWrapper.replacePreferredActivity(mContext.getPackageManager(),
                new IntentFilter(Intent.ACTION_VIEW), IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[] {gallery}, gallery);
        List<ComponentName> preferred = new ArrayList<>();
        mContext.getPackageManager().getPreferredActivities(new ArrayList<>(), preferred,
                "com.example.gallery");
        assertEquals(Arrays.asList(gallery), preferred);

        Bundle outState = new Bundle();
        // putParcelableList stores the list so that getParcelableArrayList reads it back under the
        // same key.
        BundleWrapper.putParcelableList(outState, "accounts",
                new ArrayList<>(Arrays.asList(gallery)));
        assertEquals(Arrays.asList(gallery), outState.getParcelableArrayList("accounts"));

        // getType of a built insert operation equals TYPE_INSERT.
        assertEquals(ContentProviderOperationWrapper.TYPE_INSERT,
                ContentProviderOperationWrapper.getType(ContentProviderOperation
                        .newInsert(Uri.parse("content://contacts/people")).build()));
    }

    @Test
    public void gsmNumbersAsciiAndEmail() throws Exception {
        // stringToGsm7BitPacked is checked against an exact byte array. charToGsm and
        // charToGsmExtended return codes from the default and extension tables.
        assertArrayEquals(new byte[] {2, (byte) 0xE8, 0x34},
                GsmAlphabetWrapper.stringToGsm7BitPacked("hi"));
        assertEquals(0, GsmAlphabetWrapper.charToGsm('@'));
        assertEquals(0x65, GsmAlphabetWrapper.charToGsmExtended('\u20ac'));
        // extractNetworkPortionAlt keeps the plus sign and the digits up to the first comma,
        // dropping spaces, brackets, the dash and the post-dial part: the input here gives
        // +16505551212.
        assertTrue(PhoneNumberUtilsWrapper.isUriNumber("alice@sip.example"));
        assertEquals("+16505551212",
                PhoneNumberUtilsWrapper.extractNetworkPortionAlt("+1 (650) 555-1212,,123"));
        // An accented letter makes isPrintableAsciiOnly false.
        assertTrue(TextUtilsWrapper.isPrintableAsciiOnly("Hello 123"));
        assertFalse(TextUtilsWrapper.isPrintableAsciiOnly("H\u00e9llo"));
        assertTrue(PatternsWrapper.AUTOLINK_EMAIL_ADDRESS.matcher("bob@example.com").matches());
    }

    @Test
    public void wifiCallingByPlatformOverrideAndByCarrierDefault() {
        // The debug override property alone makes isWfcEnabledByPlatform true.
        ShadowSystemProperties.override("persist.dbg.wfc_avail_ovr", "1");
        assertTrue(ImsManagerWrapper.isWfcEnabledByPlatform(mContext));
        // isWfcEnabledByUser is expected to take KEY_CARRIER_DEFAULT_WFC_IMS_ENABLED_BOOL from the
        // carrier config registered for INVALID_SUBSCRIPTION_ID.
        PersistableBundle config = new PersistableBundle();
        config.putBoolean(CarrierConfigManager.KEY_CARRIER_DEFAULT_WFC_IMS_ENABLED_BOOL, true);
        shadowOf(mContext.getSystemService(CarrierConfigManager.class)).setConfigForSubId(
                SubscriptionManager.INVALID_SUBSCRIPTION_ID, config);
        assertTrue(ImsManagerWrapper.isWfcEnabledByUser(mContext));
    }
}
