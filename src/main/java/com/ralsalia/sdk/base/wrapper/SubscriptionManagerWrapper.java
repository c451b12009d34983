package com.ralsalia.sdk.base.wrapper;

import android.content.Context;
import android.telephony.SubscriptionManager;

public class SubscriptionManagerWrapper {

	/**
	 * Sentinel for a slot index that maps to no SIM; compare against it, never index with it.
	 */
	public static final  int INVALID_SIM_SLOT_INDEX = -1;
    /**
     * Returns the phone ID of the given subscription.
     * @param subId
     */
	public static int getPhoneId(int subId) {
		return SubscriptionManager.getPhoneId(subId);
	}

	/**
	 * Whether a valid subscription ID
	 */
	public static boolean isValidSubscriptionId(int subId) {
		return SubscriptionManager.isValidSubscriptionId(subId);
	}

	/**
	 * Returns an array rather than one id, so check its length before reading.
	 */
	public static int[] getSubId(int slotIndex) {
		return SubscriptionManager.getSubId(slotIndex);
	}

	/**
	 * Returns the ids of the active subscriptions.
	 */
	public static int[] getActiveSubscriptionIdList(Context context) {
		// The manager is fetched from the Context on every call; nothing is cached.
		final SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
		return subscriptionManager.getActiveSubscriptionIdList();
	}
}
