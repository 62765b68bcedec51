/*
 * Stand-in for the Facebook sign-in SDK (a sign-in service that is not rebuilt here): signs in
 * one local test account, with no network, so that Login and Registration run their own code.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
