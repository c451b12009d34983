package com.ralsalia.sdk.base.wrapper;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.VisualVoicemailSmsFilterSettings;

/**
 * Every method except getSubscriberId goes through the static TelephonyManager.getDefault()
 * instance, so those methods need no Context.
 */
public class TelephonyManagerWrapper {
    /**
     * Check the returned id with SubscriptionManagerWrapper.isValidSubscriptionId before using it.
     */
    public static int getSubIdForPhoneAccount(PhoneAccount phoneAccount) {
   		return TelephonyManager.getDefault().getSubIdForPhoneAccount(phoneAccount);
    }
    /**
     * Returns the current phone type of the given subscription.
     */
    public static int  getCurrentPhoneType(int subId){
        return TelephonyManager.getDefault().getCurrentPhoneType(subId);
    }


    /**
     * Returns true if the device is considered multi-SIM.
     */
    public static boolean isMultiSimEnabled(){
        return TelephonyManager.getDefault().isMultiSimEnabled();
    }



    /** 
     * Return the value indicating whether has icc card.
     */
    public static boolean hasIccCard(int slotId) {
    	return TelephonyManager.getDefault().hasIccCard(slotId);
    }

    /**
     * Returns a constant indicating the state of the device SIM card in a slot.
     *
     * @param slotIndex
     *          The slot index for which the default sim state needs to be returned.
     * @see TelephonyManager#SIM_STATE_UNKNOWN
     * @see TelephonyManager#SIM_STATE_ABSENT
     * @see TelephonyManager#SIM_STATE_PIN_REQUIRED
     * @see TelephonyManager#SIM_STATE_PUK_REQUIRED
     */
	public static int getSimState(int slotIndex) {
		return TelephonyManager.getDefault().getSimState(slotIndex);
	}

	/**
	 * Handles a PIN MMI dial string for the given subscription.
	 * 
	 * @param subId subscription id
	 * @param dialString The MMI dial string.
	 * @return true if the MMI command was handled, false otherwise.
	 */
	public static boolean handlePinMmiForSubscriber(int subId, String dialString) {
		return TelephonyManager.getDefault().handlePinMmiForSubscriber(subId, dialString);
	}

	/**
	 * Returns the number of SIM slots.
	 */
	public static int getSimCount() {
		return TelephonyManager.getDefault().getSimCount();
	}

	/**
	 * Enable or disable VisualVoicemailSmsFilter for a phone account.
	 *
	 * <p>The subscription ID of phoneAccountHandle must be a valid and active subscription ID. The
	 * enabled state will be keyed to the subscription's carrier.
	 */
	public static void setVisualVoicemailEnabled(TelephonyManager telephonyManager,
                                                 PhoneAccountHandle phoneAccountHandle, boolean enabled) {
		TelephonyManager.getDefault().setVisualVoicemailEnabled(phoneAccountHandle,
    			enabled);
	}

	/**
	 * Returns whether VisualVoicemailSmsFilter is enabled for a phone account.
	 *
	 * <p>The subscription ID of phoneAccountHandle must be a valid and active subscription ID. The
	 * enabled state will be keyed to the subscription's carrier.
	 */
	public static boolean isVisualVoicemailEnabled(TelephonyManager telephonyManager,
	                                               PhoneAccountHandle phoneAccountHandle) {
		return TelephonyManager.getDefault().isVisualVoicemailEnabled(phoneAccountHandle);
	}
	
	public static Bundle getVisualVoicemailSettings(TelephonyManager telephonyManager) {
		return TelephonyManager.getDefault().getVisualVoicemailSettings();
	}

	/**
	 * port is an int here but a short in VisualVoicemailServiceWrapper.sendVisualVoicemailSms.
	 */
	public static void sendVisualVoicemailSms(String number, int port, String text, PendingIntent sentIntent) {
		TelephonyManager.getDefault().sendVisualVoicemailSms(number, port, text,
				sentIntent);
	}

	/**
	 * Takes no PhoneAccountHandle, unlike VisualVoicemailServiceWrapper.setSmsFilterSettings.
	 */
	public static void setVisualVoicemailSmsFilterSettings(VisualVoicemailSmsFilterSettings settings) {
		TelephonyManager.getDefault().setVisualVoicemailSmsFilterSettings(settings);
	}

	/**
	 * Returns the ISO country code equivalent of the current registered
	 * operator's MCC (Mobile Country Code).
	 */
	public static String getNetworkCountryIso(int subId) {
		// The lookup is per phone, so the subscription id is first mapped to a phone id: subId,
		// then getPhoneId, then getNetworkCountryIsoForPhone.
		final int phoneId = SubscriptionManager.getPhoneId(subId);
		return TelephonyManager.getDefault().getNetworkCountryIsoForPhone(phoneId);
	}


	/**
	 * Returns the unique subscriber ID, for example, the IMSI for a GSM phone.
	 * <p>
	 * Requires Permission:
	 *   {@link android.Manifest.permission#READ_PHONE_STATE READ_PHONE_STATE}
	 */
	public static String getSubscriberId(Context context, int subId) {
		// Uses the Context's TelephonyManager instead of getDefault(), so the permission above
		// applies to the caller.
		final TelephonyManager telephonyManager = (TelephonyManager)context.
				getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId(subId);
	}

}
