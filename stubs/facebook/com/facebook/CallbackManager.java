/*
 * Stand-in for the Facebook sign-in SDK (a sign-in service that is not rebuilt here): signs in
 * one local test account, with no network, so that Login and Registration run their own code.
 */
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** The sign-in finishes inside the button, so no activity result is waited for. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
