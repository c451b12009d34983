package com.ralsalia.sdk.base.wrapper;

import android.telecom.Call;

public class CallWrapper {
	/**
	 * Returns a {@code String} which can be used to globally uniquely identify a call known to the
	 * Telecom framework.
	 *
	 * @return The globally unique telecom call id.
	 */
	public static String getTelecomCallId(Call.Details details) {
		// details must be non-null because it is dereferenced directly.
		return details.getTelecomCallId();
	}

}
