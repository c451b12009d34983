/*
 * Each call fetches TelecomManager from the given context and returns its answer unchanged. One
 * method gives the outgoing account handle the user selected, and the other gives every registered
 * phone account.
 */
package com.ralsalia.sdk.base.wrapper;

import android.content.Context;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import java.util.List;

public class TelecomManagerWrapper {
    public static PhoneAccountHandle getUserSelectedOutgoingPhoneAccount(Context context) {
    	final TelecomManager telecomManager = (TelecomManager) context
    			.getSystemService(Context.TELECOM_SERVICE);
        // The handle comes straight from TelecomManager, with no fallback to another account.
        return telecomManager.getUserSelectedOutgoingPhoneAccount();
    }

	public static List<PhoneAccount> getAllPhoneAccounts(Context context) {
    	final TelecomManager telecomManager = (TelecomManager) context
    			.getSystemService(Context.TELECOM_SERVICE);
        return telecomManager.getAllPhoneAccounts();
	}
}
