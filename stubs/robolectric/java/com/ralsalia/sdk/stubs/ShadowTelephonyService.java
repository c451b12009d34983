/*
 * Stand-in for the phone's telephony service behind the TelephonyManager calls that Robolectric
 * does not keep: a card per slot (from Robolectric's SIM states), the network country per slot,
 * the subscriber id per subscription, PIN and PUK MMI codes, the subscription of a SIM's phone
 * account (by ICCID, among Robolectric's active subscriptions), the visual voicemail settings, and
 * the visual voicemail SMS filter and last SMS per subscription. Robolectric's own
 * TelephonyManager shadow keeps the rest.
 */
package com.ralsalia.sdk.stubs;

import android.app.PendingIntent;
import android.os.Bundle;
import android.telecom.PhoneAccount;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.VisualVoicemailSmsFilterSettings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Implements(TelephonyManager.class)
public class ShadowTelephonyService extends ShadowTelephonyManager {
    /** Change or unblock PIN (04, 05) or PIN2 (042, 052), 3GPP TS 22.030. */
    private static final Pattern PIN_MMI = Pattern.compile("\\*\\*0(4|42|5|52)\\*.*#");

    private static final Map<Integer, String> sNetworkCountryIsos = new HashMap<>();
    private static final Map<Integer, String> sSubscriberIds = new HashMap<>();
    private static final Map<Integer, VisualVoicemailSmsFilterSettings> sSmsFilters =
            new HashMap<>();
    private static final Map<Integer, VisualVoicemailSmsParams> sLastSms = new HashMap<>();
    private static Bundle sVisualVoicemailSettings;

    public static void setNetworkCountryIso(int slotIndex, String iso) {
        sNetworkCountryIsos.put(slotIndex, iso);
    }

    public static void setSubscriberId(int subId, String subscriberId) {
        sSubscriberIds.put(subId, subscriberId);
    }

    public static void setVisualVoicemailSettings(Bundle settings) {
        sVisualVoicemailSettings = settings;
    }

    public static VisualVoicemailSmsParams getLastVisualVoicemailSms(int subId) {
        return sLastSms.get(subId);
    }

    @Resetter
    public static void reset() {
        sNetworkCountryIsos.clear();
        sSubscriberIds.clear();
        sSmsFilters.clear();
        sLastSms.clear();
        sVisualVoicemailSettings = null;
    }

    @Implementation
    protected boolean hasIccCard(int slotIndex) {
        int state = getSimState(slotIndex);
        return state != TelephonyManager.SIM_STATE_ABSENT
                && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    @Implementation
    protected String getNetworkCountryIso(int slotIndex) {
        return sNetworkCountryIsos.getOrDefault(slotIndex, "");
    }

    /**
     * No permission is checked here, unlike TelephonyManager, which throws SecurityException to a
     * caller without the phone-state permission.
     */
    @Implementation
    protected String getSubscriberId(int subId) {
        return sSubscriberIds.get(subId);
    }

    /**
     * Only the form of the dial string is checked, and no PIN changes, unlike the framework, which
     * passes the MMI to the telephony service.
     */
    @Implementation
    protected boolean handlePinMmiForSubscriber(int subId, String dialString) {
        return SubscriptionManager.isValidSubscriptionId(subId)
                && PIN_MMI.matcher(dialString).matches();
    }

    @Implementation
    protected int getSubIdForPhoneAccount(PhoneAccount phoneAccount) {
        if (phoneAccount.hasCapabilities(PhoneAccount.CAPABILITY_SIM_SUBSCRIPTION)) {
            String iccId = phoneAccount.getAccountHandle().getId();
            for (SubscriptionInfo info : RuntimeEnvironment.getApplication()
                    .getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList()) {
                if (iccId.equals(info.getIccId())) {
                    return info.getSubscriptionId();
                }
            }
        }
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    @Implementation
    protected Bundle getVisualVoicemailSettings() {
        return sVisualVoicemailSettings;
    }

    @Implementation
    protected void enableVisualVoicemailSmsFilter(int subId,
            VisualVoicemailSmsFilterSettings settings) {
        sSmsFilters.put(subId, settings);
    }

    @Implementation
    protected VisualVoicemailSmsFilterSettings getActiveVisualVoicemailSmsFilterSettings(
            int subId) {
        return sSmsFilters.get(subId);
    }

    /**
     * Nothing is sent and sentIntent never fires, unlike the framework, which sends the data SMS
     * through the telephony service.
     */
    @Implementation
    protected void sendVisualVoicemailSmsForSubscriber(int subId, String number, int port,
            String text, PendingIntent sentIntent) {
        sLastSms.put(subId, new VisualVoicemailSmsParams(number, port, text, sentIntent));
    }
}
