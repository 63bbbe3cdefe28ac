package com.alvolor.sharedlibs.kaFacebookManager;

/**
 * The Facebook account and posting behind KaFacebookBridge, handed to it with setKaFacebookManager.
 */
public interface kaFacebookManager {
    boolean isLoggedIn();

    void login();

    void logout();

    void post(kaFacebookRequestPost requestPost);
}
