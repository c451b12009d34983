/*
 * Static pass-throughs to VisualVoicemailService that take the context and phone account handle
 * first, then the SMS or filter arguments.
 */
package com.ralsalia.sdk.base.wrapper;

import android.app.PendingIntent;
import android.content.Context;
import android.telecom.PhoneAccountHandle;
import android.telephony.VisualVoicemailService;
import android.telephony.VisualVoicemailSmsFilterSettings;

public class VisualVoicemailServiceWrapper {

	/**
	 * The port is a short, and it goes to VisualVoicemailService together with the number, text
	 * and sent intent. Nothing comes back here.
	 */
	public static final void sendVisualVoicemailSms(Context context, PhoneAccountHandle phoneAccountHandle, String number,
                                                    short port, String text, PendingIntent sentIntent) {
		VisualVoicemailService.sendVisualVoicemailSms(context, phoneAccountHandle, number, port,
				text, sentIntent);
	}

	/**
	 * The settings are applied for the given phone account handle only.
	 */
	public static final void setSmsFilterSettings(Context context, PhoneAccountHandle phoneAccountHandle, VisualVoicemailSmsFilterSettings settings) {
		VisualVoicemailService.setSmsFilterSettings(context, phoneAccountHandle, settings);
	}

}
