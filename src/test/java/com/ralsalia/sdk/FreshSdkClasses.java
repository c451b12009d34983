/*
 * Sets the two platform properties through Robolectric's ShadowSystemProperties, then builds a
 * child class loader. That loader defines every com.ralsalia.sdk class itself from the parent's
 * bytecode and leaves all other names to the parent. The requested class loads through it, so its
 * static initializers run again and read the new properties. Callers must use reflection, because
 * the result is a different Class from the one their own code links to.
 */
package com.ralsalia.sdk;

import org.robolectric.shadows.ShadowSystemProperties;

import java.io.IOException;
import java.io.InputStream;

/**
 * PlatformWrapper reads the platform properties once, when its class loads. This loads the SDK's
 * classes anew, after setting those properties, so that a test sees a given platform.
 */
public final class FreshSdkClasses {

    public static Class<?> load(Class<?> sdkClass, String boardPlatform, String mediatekPlatform)
            throws ClassNotFoundException {
        ShadowSystemProperties.override("ro.board.platform", boardPlatform);
        ShadowSystemProperties.override("ro.mediatek.platform", mediatekPlatform);
        ClassLoader parent = sdkClass.getClassLoader();
        ClassLoader fresh = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve)
                    throws ClassNotFoundException {
                if (!name.startsWith("com.ralsalia.sdk.")) {
                    return super.loadClass(name, resolve);
                }
                // The per-name lock and the findLoadedClass check make a repeated request return
                // the class already defined, instead of calling defineClass twice, which throws
                // LinkageError.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    try (InputStream in = parent.getResourceAsStream(
                            name.replace('.', '/') + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        return fresh.loadClass(sdkClass.getName());
    }
}
