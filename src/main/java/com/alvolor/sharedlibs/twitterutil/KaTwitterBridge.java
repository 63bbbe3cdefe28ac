/*
 * Holds one lazily created shared bridge that forwards login, logout, login status, tweeting and
 * activity results to a KaTwitterManager. setKaTwitterManager must run before any forwarding call,
 * otherwise the call reaches a null manager.
 */
package com.alvolor.sharedlibs.twitterutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class KaTwitterBridge {

    public static KaTwitterBridge instance;
    public KaTwitterManager manager;

    public static KaTwitterBridge defaultBridge() {
        if (instance == null){
            instance = new KaTwitterBridge();
        }
        return instance;
    }

    public void setKaTwitterManager(KaTwitterManager manager){
        this.manager = manager;
    }

    public void login(Activity activity) {
        manager.login(activity);
    }

    public void logout() {
        manager.logout();
    }

    public boolean isLoggedIn() {
        return manager.isLoggedIn();
    }

    public void postTweet(Activity activity, String body, Uri photoUri) {
        manager.postTweet(activity, body, photoUri);
    }

    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        manager.setActivityResult(requestCode, resultCode, data);
    }
}
