/*
 * Holds static constant sets for connections, call details, video profiles, disconnect causes,
 * video providers and phone accounts, plus small selectors that pick a constant. getTransferType
 * turns the three transfer codes 0, 1 and 2 into a capability bit when
 * PlatformWrapper.isMtkPlatform() is true, and into one of three transfer flags otherwise.
 * getPropertyVolte, getWfcCallError and getSipInviteError return a separate value on API 24 and 25
 * and one shared value on every other level. No state is kept between calls.
 */
package com.ralsalia.sdk.telecom;

import android.os.Build;
import android.telecom.VideoProfile;

import com.ralsalia.sdk.base.wrapper.PlatformWrapper;

public class TctTelecomUtils {
    public static class ConnectionEx {

        /**
         * Doubling the base keeps the two properties on separate bits: PROPERTY_VOLTE is 0x8000
         * and PROPERTY_CDMA is 0x10000.
         */
        private static final int PROPERTY_BASE = 0x00008000;
        public static final int PROPERTY_VOLTE = PROPERTY_BASE ;
        public static final int PROPERTY_CDMA = PROPERTY_BASE*2;
    }

    public static class DetailsEx {
        public static  final String QTI_IMS_TRANSFER_EXTRA_KEY = "transferType";
        /**
         * The three transfer flags are distinct single bits (1, 2, 4), so they can be combined
         * with OR and tested with AND.
         */
        public static  final int QTI_IMS_BLIND_TRANSFER = 0x1;
        public static  final int QTI_IMS_ASSURED_TRANSFER = 0x2;
        public static  final int QTI_IMS_CONSULTATIVE_TRANSFER = 0x04;
        /**
         * Codes 0 to 2 are the input values that getTransferType translates.
         */
        public static final int TCT_CONSTANT_TRANSFER_TYPE_CONSULTATIVE = 0;
        public static final int TCT_CONSTANT_TRANSFER_TYPE_BLIND = 1;
        public static final int TCT_CONSTANT_TRANSFER_TYPE_ASSURED = 2;

        /**
         * On the first branch, 0 maps to CAPABILITY_CONSULTATIVE_ECT and any other value maps to
         * CAPABILITY_BLIND_ASSURED_ECT. On the other branch, 0 gives 0x04, 1 gives 0x1 and
         * anything else, such as 2 or 7, gives 0x2.
         */
        public static int getTransferType(int transferType){
            if (PlatformWrapper.isMtkPlatform()){
                if (transferType == TCT_CONSTANT_TRANSFER_TYPE_CONSULTATIVE){
                    return CAPABILITY_CONSULTATIVE_ECT;
                }else{
                    return CAPABILITY_BLIND_ASSURED_ECT;
                }
            }else{
                if (transferType == TCT_CONSTANT_TRANSFER_TYPE_CONSULTATIVE){
                    return QTI_IMS_CONSULTATIVE_TRANSFER;
                }else if (transferType == TCT_CONSTANT_TRANSFER_TYPE_BLIND){
                    return QTI_IMS_BLIND_TRANSFER;
                }else {
                    return QTI_IMS_ASSURED_TRANSFER;
                }
            }
        }


        /**
         * These capability values are single bits: 0x02000000, 0x04000000 and 0x08000000.
         */
        public static final int CAPABILITY_BLIND_ASSURED_ECT = 0x08000000;
        private static final int MTK_CAPABILITY_BASE = 0x01000000;
        public static final int CAPABILITY_INVITE_PARTICIPANTS = 0x04000000;
        public static final int CAPABILITY_CONSULTATIVE_ECT = 0x02000000;

        /**
         * 128=0x00000080 is the VoLTE property value used on N (API 24/25).
         * Other versions use PROPERTY_VOLTE.
         */
        public static final int PROPERTY_VOLTE_N = 0x00000080;
        /**
         * The multiples put each property on its own bit: 0x10000 for VoLTE, 0x20000 for CDMA and
         * 0x40000 for voice recording.
         */
        public static final int PROPERTY_VOLTE = 0x10000;
        private static final int MTK_PROPERTY_BASE = 0x00010000;
        public static final int PROPERTY_CDMA = PROPERTY_VOLTE*2;
        public static final int PROPERTY_VOICE_RECORDING = PROPERTY_VOLTE*4;

        /**
         * @return The property volte depending on the SDK version
         */
        public static int getPropertyVolte() {
            // Only API 24 and 25 get 0x80. Both remaining branches return PROPERTY_VOLTE, so any
            // other level, older or newer, gets 0x10000.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                return PROPERTY_VOLTE_N;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return PROPERTY_VOLTE;
            } else {
                return PROPERTY_VOLTE;
            }
        }

        public static Object capabilitiesToStringShort(int call_capabilities) {
            return null;
        }

        public static Object propertiesToStringShort(int call_properties) {
            return null;
        }
    }
    public static class VideoProfileEx extends VideoProfile {

        public VideoProfileEx(int videoState) {
            super(videoState);
        }

        /**
         * The two cancel-upgrade states are single bits, 0x10000 and 0x20000.
         */
        public static final int STATE_CANCEL_UPGRADE = 0x00010000;

        public static final int STATE_CANCEL_UPGRADE_FOR_TIMEOUT = 0x00020000;

        private static final int MTK_STATE_BASE = 0x00010000;

    }

    public static class DisconnectCauseEx {
        /**
         * Each error has two codes: a small one returned on API 24 and 25, and a 200-range one
         * returned on all other levels.
         */
        public static final int WFC_CALL_ERROR_N = 13;
        public static final int WFC_CALL_ERROR_O = 200;

        public static final int SIP_INVITE_ERROR_N = 14;
        public static final int SIP_INVITE_ERROR_O = 201;

        /**
         * On API 25 (N_MR1) this returns 13, and on API 26 or API 23 it returns 200.
         */
        public static int getWfcCallError(){
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                return WFC_CALL_ERROR_N;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return WFC_CALL_ERROR_O;
            } else {
                return WFC_CALL_ERROR_O;
            }
        }

        /**
         * Uses the same version test as getWfcCallError, giving 14 on API 24 or 25 and 201
         * otherwise.
         */
        public static int getSipInviteError(){
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                return SIP_INVITE_ERROR_N;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return SIP_INVITE_ERROR_O;
            } else {
                return SIP_INVITE_ERROR_O;
            }
        }
    }

    public static class VideoProviderEx{
        public static final int SESSION_EVENT_ERROR_CAMERA_CRASHED = 0x1F43;
        /**
         * Session modify request rejected by remote or network.
         */
        public static final int SESSION_MODIFY_REQUEST_REJECTED_BY_REMOTE = 5;
        /**
         * The cancel-upgrade results count up from this base as 200, 201 and 202, so they stay
         * apart from SESSION_MODIFY_REQUEST_REJECTED_BY_REMOTE (5).
         */
        private static final int SESSION_MODIFY_MTK_BASE = 200;
        public static final int SESSION_MODIFY_CANCEL_UPGRADE_FAIL =
                SESSION_MODIFY_MTK_BASE;
        public static final int SESSION_MODIFY_CANCEL_UPGRADE_FAIL_AUTO_DOWNGRADE =
                SESSION_MODIFY_MTK_BASE + 1; /*201*/
        /**
         * @see VideoProviderEx#SESSION_MODIFY_REQUEST_REJECTED_BY_REMOTE
         */
        public static final int SESSION_MODIFY_CANCEL_UPGRADE_FAIL_REMOTE_REJECT_UPGRADE =
                SESSION_MODIFY_MTK_BASE + 2;
    }

    public static class PhoneAccountEx{
        /**
         * Multiplying by powers of two gives separate bits: 0x20000 for the enhanced conference
         * capability, 0x40000 for the CDMA provider and 0x80000 for WiFi calling.
         */
        private static final int CUSTOM_CAPABILITY_BASE = 0x00008000;
        /**
         * Indicates that the phone account supports enhanced volte conference call.
         */
        public static final  int CAPABILITY_VOLTE_CONFERENCE_ENHANCED = CUSTOM_CAPABILITY_BASE * 4;
        public static final int CAPABILITY_CDMA_CALL_PROVIDER = CUSTOM_CAPABILITY_BASE * 8;
        public static final int CAPABILITY_WIFI_CALLING = CUSTOM_CAPABILITY_BASE * 16;
    }
}
