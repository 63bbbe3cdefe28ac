/*
 * Forwards login, logout, login-state queries and photo posts to one kaFacebookManager held by a
 * shared default bridge. setKaFacebookManager must be called before any other instance method,
 * since each of them dereferences that field.
 */
package com.alvolor.sharedlibs.facebookutil;

import com.alvolor.sharedlibs.kaFacebookManager.kaFacebookManager;
import com.alvolor.sharedlibs.kaFacebookManager.kaFacebookRequestPost;

public class KaFacebookBridge {
    public static KaFacebookBridge defaultInstance;
    public kaFacebookManager kaFacebookManager;

    public static KaFacebookBridge defaultBridge(){
        // Created on first use; later calls return the same bridge, so a manager set on it is seen
        // by every caller.
        if(defaultInstance == null)
            defaultInstance = new KaFacebookBridge();

        return defaultInstance;
    }

    public boolean isLoggedIn() {
        return this.kaFacebookManager.isLoggedIn();
    }

    public void login() {
        this.kaFacebookManager.login();
    }

    public void logout(){
        this.kaFacebookManager.logout();
    }

    public void setKaFacebookManager(kaFacebookManager kaFacebookManager) {
        this.kaFacebookManager = kaFacebookManager;
    }

    public void uploadPhoto(kaFacebookRequestPost facebookRequestPost){
        kaFacebookManager.post(facebookRequestPost);
    }
}
