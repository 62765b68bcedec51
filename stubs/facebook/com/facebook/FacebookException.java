/*
 * Stand-in for the Facebook sign-in SDK (a sign-in service that is not rebuilt here): signs in
 * one local test account, with no network, so that Login and Registration run their own code.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
