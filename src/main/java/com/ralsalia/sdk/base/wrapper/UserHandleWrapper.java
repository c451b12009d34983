/*
 * Gives the caller's user id and a fixed owner id, where USER_OWNER is an alias of USER_SYSTEM, 0.
 */
package com.ralsalia.sdk.base.wrapper;

import android.os.UserHandle;

public class UserHandleWrapper {
	
    public static final int USER_SYSTEM = 0;
    public static final int USER_OWNER = USER_SYSTEM;

    public static int myUserId() {
    	return UserHandle.myUserId();
    }

	/**
	 * Always returns 0, whatever user the process runs as.
	 */
	public static int getUserOwner() {
		return USER_OWNER;
	}
	
	/**
	 * Each call builds a new UserHandle from the calling process's user id.
	 */
	public static UserHandle getUserHandle() {
		return new UserHandle(UserHandle.myUserId());
	}
}
