/*
 * Stand-in for the activity manager's configuration behind ActivityManagerNative.getDefault():
 * under Robolectric getConfiguration() answers null. The service it gives holds the current
 * Configuration (the application's at first); updateConfiguration replaces it. Every other call
 * goes to the service Robolectric's own shadow gives.
 */
package com.ralsalia.sdk.stubs;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.res.Configuration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivityManagerNative;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

@Implements(value = ActivityManagerNative.class, isInAndroidSdk = false)
public class ShadowActivityManagerService extends ShadowActivityManagerNative {
    private static Configuration sConfiguration;

    @Resetter
    public static void reset() {
        sConfiguration = null;
    }

    @Implementation
    public static IActivityManager getDefault() {
        IActivityManager robolectric = ShadowActivityManagerNative.getDefault();
        return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                new Class<?>[] {IActivityManager.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getConfiguration":
                            if (sConfiguration == null) {
                                sConfiguration = new Configuration(RuntimeEnvironment
                                        .getApplication().getResources().getConfiguration());
                            }
                            return new Configuration(sConfiguration);
                        case "updateConfiguration":
                            // Only stores a copy and answers true, with no permission check and no
                            // push to running apps, unlike the activity manager service.
                            sConfiguration = new Configuration((Configuration) args[0]);
                            return true;
                        default:
                            try {
                                return method.invoke(robolectric, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                    }
                });
    }
}
