/*
 * Stand-in for ContentProviderOperation.getType: Robolectric's own shadow throws
 * UnsupportedOperationException from API 30 on, where the framework gives the operation's own
 * type. This shadow gives that type and keeps the rest of Robolectric's shadow.
 */
package com.ralsalia.sdk.stubs;

import android.content.ContentProviderOperation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentProviderOperation;
import org.robolectric.util.ReflectionHelpers;

@Implements(ContentProviderOperation.class)
public class ShadowProviderOperation extends ShadowContentProviderOperation {
    @RealObject
    private ContentProviderOperation mOperation;

    @Override
    @Implementation
    public int getType() {
        return ReflectionHelpers.getField(mOperation, "mType");
    }
}
