package com.ralsalia.sdk.base.wrapper;

/**
 * Holds only a property key; read its value through SystemProperties.
 */
public class DialpadFragmentWrapper {
	/** The system property key of the user's SOS quick dial number */
	public static final String SOS_QUICK_DIAL			= "persist.mtk_sos_quick_dial";
}
