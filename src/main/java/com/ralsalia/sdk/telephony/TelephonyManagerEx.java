/*
 * Keeps one lazily created instance per process. Its one operation turns a subscription id into a
 * phone id through SubscriptionManager, then hands that phone id, the transfer type and the target
 * number to QtiImsExtManager's call-transfer request.
 */
package com.ralsalia.sdk.telephony;

import android.telephony.SubscriptionManager;

import org.codeaurora.ims.QtiImsExtManager;

/**
 * Telephony calls that exist only on some platform builds.
 */
public class TelephonyManagerEx {

    private static TelephonyManagerEx sInstance = null;

    /**
     * One instance for the process.
     */
    public static synchronized TelephonyManagerEx getInstance() {
        // getInstance is synchronized, so two first callers cannot both see null and create
        // separate instances.
        if (sInstance == null) {
            sInstance = new TelephonyManagerEx();
        }
        return sInstance;
    }

    /**
     * Asks Qualcomm's IMS extension for an explicit call transfer on the phone of the given
     * subscription. type is QTI_IMS_BLIND_TRANSFER or QTI_IMS_ASSURED_TRANSFER, as
     * TctTelecomUtils.DetailsEx.getTransferType gives it. Any exception is printed and swallowed.
     */
    public void explicitCallTransferQualcommPlatform(int subId, String number, int type) {
        try {
            int phoneId = SubscriptionManager.getPhoneId(subId);
            QtiImsExtManager.getInstance().sendCallTransferRequest(phoneId, type, number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
