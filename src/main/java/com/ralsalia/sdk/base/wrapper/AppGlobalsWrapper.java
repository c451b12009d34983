package com.ralsalia.sdk.base.wrapper;

import android.app.AppGlobals;
import android.app.Application;

/**
 * Static access only; no Context is needed because AppGlobals holds the process-wide Application.
 */
public class AppGlobalsWrapper {
    /**
     * Return the current Application object of the current process.
     */
    public static Application getInitialApplication() {
    	return AppGlobals.getInitialApplication();
    }
}
