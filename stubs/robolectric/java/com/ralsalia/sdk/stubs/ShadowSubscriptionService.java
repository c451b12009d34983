/*
 * Stand-in for the subscription service behind SubscriptionManager.getPhoneId: Robolectric's own
 * shadow maps a subscription to its phone (putPhoneId) only up to API 28, so on later levels the
 * lookup reaches a service that is not there. This shadow keeps Robolectric's mapping on every
 * level and leaves the rest of Robolectric's shadow as it is.
 */
package com.ralsalia.sdk.stubs;

import android.telephony.SubscriptionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSubscriptionManager;

@Implements(SubscriptionManager.class)
public class ShadowSubscriptionService extends ShadowSubscriptionManager {

    @Implementation
    protected static int getPhoneId(int subId) {
        return ShadowSubscriptionManager.getPhoneId(subId);
    }
}
