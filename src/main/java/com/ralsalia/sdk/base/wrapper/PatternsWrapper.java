/*
 * Re-exposes the platform's autolink email-address Pattern as a public constant.
 */
package com.ralsalia.sdk.base.wrapper;

import android.util.Patterns;

import java.util.regex.Pattern;

public class PatternsWrapper {
    public static final Pattern AUTOLINK_EMAIL_ADDRESS = Patterns.AUTOLINK_EMAIL_ADDRESS;
}
