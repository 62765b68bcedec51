/*
 * Stand-in for the Facebook sign-in SDK (a sign-in service that is not rebuilt here): signs in
 * one local test account, with no network, so that Login and Registration run their own code.
 */
package com.facebook;

public class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
