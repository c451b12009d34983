/*
 * Sorts the device into PLATFORM_QCOM, PLATFORM_MTK or PLATFORM_UNKNOWN using two system
 * properties, and reports the SDK level. Both properties are read once, when the class loads, so
 * later changes to them are not seen. isMtkPlatform and isQualcomm each call getPlatform again on
 * every call.
 */
package com.ralsalia.sdk.base.wrapper;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

public class PlatformWrapper {

	/*
	 * ro.board.platform e.g. msm7627_surf, msm8960, sdm...
	 * ro.mediatek.platform e.g. MT6582
	 */
	private static final String QUALCOMM = "qualcomm";
	private static final String MTK = "mtk";
	private static final String PLATFORM_INFO = "gsm.version.ril-impl";
	private static final String QCOM_INFO = "ro.hardware";

	private static final String PLATFORM_PRO_COMMON = "ro.board.platform";
	private static final String PLATFORM_PRO_MEDIATEK = "ro.mediatek.platform";

	public static final int PLATFORM_QCOM = 0;
	public static final int PLATFORM_MTK = 1;
	public static final int PLATFORM_UNKNOWN = -1;

	private static final String COMMON_PLATFORM_INFO = SystemProperties
			.get(PLATFORM_PRO_COMMON);

	private static final String MEDIATEK_PLATFORM_INFO = SystemProperties
			.get(PLATFORM_PRO_MEDIATEK);

	/**
	 * When ro.board.platform is set, its upper-cased prefix alone decides the result. For example
	 * "msm8960" becomes "MSM8960", which gives PLATFORM_QCOM, and "abc1" gives PLATFORM_UNKNOWN
	 * without looking at ro.mediatek.platform. If that property is empty, a non-empty
	 * ro.mediatek.platform gives PLATFORM_MTK, and if both are empty the result is PLATFORM_QCOM.
	 */
	public static int getPlatform() {
		String mediatekPlatform = MEDIATEK_PLATFORM_INFO;
		String commonPlatform = COMMON_PLATFORM_INFO;

		if (!TextUtils.isEmpty(commonPlatform)) {
			commonPlatform = commonPlatform.toUpperCase();
			if (commonPlatform.startsWith("MSM") || commonPlatform.startsWith("QSD") || commonPlatform.startsWith("SDM")) {
				return PLATFORM_QCOM;
			} else if (commonPlatform.startsWith("MT")) {
				return PLATFORM_MTK;
			} else {
				return PLATFORM_UNKNOWN;
			}
		}
		if (!TextUtils.isEmpty(mediatekPlatform)) {
			return PLATFORM_MTK;
		}
		return PLATFORM_QCOM;
	}

	public static boolean isMtkPlatform() {
		return getPlatform() == PLATFORM_MTK;
	}

	public static boolean isQualcomm() {
		return getPlatform() == PLATFORM_QCOM;
	}

	public static boolean isAndroidO() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/**
	 * True only for API levels 24 and 25 (N and N_MR1), not for later releases.
	 */
	public static boolean isAndroidN() {
		int sdk = Build.VERSION.SDK_INT;
		return (sdk == Build.VERSION_CODES.N || sdk == Build.VERSION_CODES.N_MR1);
	}
}
