package com.ralsalia.sdk.base.wrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

/**
 * Static helpers only. It does not extend android.content.ContextWrapper, despite sharing its
 * simple name.
 */
public class ContextWrapper {

	public static File getSharedPrefsFile(Context ctx, String name) {
		return ctx.getSharedPrefsFile(name);
	}

	/**
	 * Reports the user the given Context runs as.
	 */
	public static int getUserId(Context ctx) {
		return ctx.getUserId();
	}

	/**
	 * Starts an activity for a result on behalf of the given caller.
	 *
	 * @param context The context used to start the activity.
	 * @param who The identifier of the caller.
	 * @param intent The description of the activity to start.
	 * @param requestCode The request code to start the activity
	 * @param options Additional options for how the activity should be started.
	 */
	public static void startActivityForResult(Context context, String who,
			Intent intent, int requestCode, Bundle options){
		context.startActivityForResult(who, intent, requestCode, options);
	}

	/**
	 * Use with {@link Context#getSystemService} to retrieve a
	 * {@link android.app.StatusBarManager} for interacting with the global status bar.
	 */
	public static final String STATUS_BAR_SERVICE = "statusbar";

}
