/*
 * Stand-in for the Facebook sign-in SDK (a sign-in service that is not rebuilt here): signs in
 * one local test account, with no network, so that Login and Registration run their own code.
 */
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.Profile;

/** Holds the sign-in of the one local test account. */
public class LoginManager {

    public static final String TEST_ACCOUNT_ID = "100000000000001";
    public static final String TEST_ACCOUNT_TOKEN = "local-test-token";
    public static final String TEST_ACCOUNT_EMAIL = "fb.tester@recipes.example";

    private static final LoginManager instance = new LoginManager();

    private AccessToken accessToken;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Signs in at once without a dialog, unlike the SDK.
     */
    public AccessToken logIn() {
        accessToken = new AccessToken(TEST_ACCOUNT_TOKEN, TEST_ACCOUNT_ID);
        Profile.setCurrentProfile(new Profile(TEST_ACCOUNT_ID, "Fb", "Tester"));
        return accessToken;
    }

    public void logOut() {
        accessToken = null;
        Profile.setCurrentProfile(null);
    }
}
