package com.ralsalia.sdk.base.wrapper;

import android.os.Bundle;

import java.util.List;

public class BundleWrapper {

    /**
     * Puts a list of Parcelable values into the Bundle under the given key.
     */
    public static void putParcelableList(Bundle outState, String key, List candidates) {
        // The raw List is passed through unchanged; its elements are not type-checked here.
        outState.putParcelableList(key, candidates);
    }
}
