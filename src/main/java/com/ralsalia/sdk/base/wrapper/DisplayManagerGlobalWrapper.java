package com.ralsalia.sdk.base.wrapper;

import android.hardware.display.DisplayManagerGlobal;
import android.view.Display;

public class DisplayManagerGlobalWrapper {

	/**
	 * Gets information about a logical display without compatibility
	 * adjustments.
	 * 
	 * @param displayId
	 *            The logical display id.
	 * @return The display object, or null if there is no display with the given
	 *         id.
	 */
	public static Display getRealDisplay(int displayId) {
		// Uses the process-wide singleton, so no Context is needed; callers must null-check the
		// result.
		return DisplayManagerGlobal.getInstance().getRealDisplay(displayId);
	}
}
