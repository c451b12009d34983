/*
 * Exposes an operation's type and the TYPE_INSERT value to compare that type against.
 */
package com.ralsalia.sdk.base.wrapper;

import android.content.ContentProviderOperation;

public class ContentProviderOperationWrapper {

	public static int getType(ContentProviderOperation operation) {
		return operation.getType();
	}

	/**
	 * The type used with newInsert(Uri).
	 */
	public static final int TYPE_INSERT = 1;
}
