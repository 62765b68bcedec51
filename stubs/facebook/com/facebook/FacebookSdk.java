/*
 * Stand-in for the Facebook sign-in SDK (a sign-in service that is not rebuilt here): signs in
 * one local test account, with no network, so that Login and Registration run their own code.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * Does nothing here, unlike the SDK's setup.
     */
    public static void sdkInitialize(Context context) {
    }
}
