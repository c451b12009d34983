package com.ralsalia.sdk.base.wrapper;

import android.text.TextUtils;

public class TextUtilsWrapper {
	/**
	 * Returns whether the given CharSequence contains only printable
	 * ASCII characters.
	 */
	public static boolean isPrintableAsciiOnly(final CharSequence str) {
		// Static pass-through; the result depends only on str.
		return TextUtils.isPrintableAsciiOnly(str);
	}
}
