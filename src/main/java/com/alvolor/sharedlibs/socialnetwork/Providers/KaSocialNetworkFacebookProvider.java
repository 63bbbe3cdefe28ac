/*
 * Posts images to Facebook through the shared KaFacebookBridge, either as a bare image or as a
 * link to a share page that carries title, image, redirect and description. startProvider must run
 * before login, logout, isLoggedIn or uploadPhoto, since it sets the bridge and subscribes to the
 * login event on EventCenter. login stores the caller's result handler, and onEvent completes it
 * when the login event reports success.
 */
package com.alvolor.sharedlibs.socialnetwork.Providers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.facebookutil.KaFacebookBridge;
import com.alvolor.sharedlibs.kaFacebookManager.kaFacebookRequestPost;
import com.alvolor.sharedlibs.oldEvent.Event;
import com.alvolor.sharedlibs.oldEvent.EventCenter;
import com.alvolor.sharedlibs.oldEvent.EventListener;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActionInterface;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkProviderInterface;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.sharedlibs.utils.Log;

import java.util.HashMap;

public class KaSocialNetworkFacebookProvider extends KaSocialNetworkProvider implements KaSocialNetworkActionInterface, EventListener {
    public KaFacebookBridge bridge;
    public KaSocialNetworkProviderInterface.KaSocialNetworkProviderLoginResult loginResult;
    public KaSocialNetworkActionResultInterfaceListener listener;

    public final void shareImage(ShareParameters shareParameters){
        String filename = shareParameters.getFacebookImageURL();
        String link = shareParameters.getAppStoreLink();

        kaFacebookRequestPost requestPost = new kaFacebookRequestPost();
        requestPost.setBitmap(shareParameters.getBitmap());
        requestPost.setShareType(kaFacebookRequestPost.FacebookShareType.ShareTypeImage);


        requestPost.setName(shareParameters.getFacebookPostName());

        requestPost.setCaption(shareParameters.getAppName());

        String appId  = shareParameters.getFacebookAppId();
        String link2  = shareParameters.getPhotoFileLink();

        // The post link is the photo file link, unlike shareImageWithText, which builds a
        // share-page URL.
        requestPost.setLink(link2);

        KaFacebookBridge.defaultBridge().uploadPhoto(requestPost);
    }

    /**
     * Builds a share-page link from query parameters. The image and redirect URLs are encoded so
     * their own ? and & do not split the outer query; for example "a&b" becomes "a%26b". The title
     * and description are encoded the same way.
     */
    public final void shareImageWithText(ShareParameters shareParameters){
        String filename = shareParameters.getFacebookImageURL();
        String link = shareParameters.getAppStoreLink();

        kaFacebookRequestPost requestPost = new kaFacebookRequestPost();
        requestPost.setShareType(kaFacebookRequestPost.FacebookShareType.ShareTypeImageWithText);

        requestPost.setName(shareParameters.getFacebookPostName());

        requestPost.setCaption(shareParameters.getAppName());

        String name = shareParameters.getFacebookPostName();
        // Encoded like the other query values; for example, "My Pic" becomes "My%20Pic".
        name = Uri.encode(name);

        String appId  = shareParameters.getFacebookAppId();

        String imageUrl = Uri.encode(filename);

        String redirectUrl = Uri.encode(link);

        String description = shareParameters.getMessage();

        // The URL is built by plain concatenation, so values must arrive already encoded; title,
        // image, redirect and description are encoded, while appId is inserted as returned.
        String link2 = "http://www.sharelinks.example/facebook/shareLink.php?&title=" + name +
                "&facebookAppId=" + appId +
                "&imageUrl=" + imageUrl +
                "&redirectUrl=" + redirectUrl +
                "&description=" + Uri.encode(description);

        requestPost.setLink(link2);

        // A picture URL is attached only when an image URL was given; otherwise the post carries
        // just link, name, caption and description.
        if(filename != null){
            requestPost.setPictureUrl(filename);
        }

        requestPost.setDescription(description);

        KaFacebookBridge.defaultBridge().uploadPhoto(requestPost);
    }

    @Override
    public void updateStatus(HashMap parameters) {

    }

    @Override
    public boolean uploadPhoto(ShareParameters shareParameters) {
        // When not logged in, nothing is posted and the listener is not called.
        if(!isLoggedIn())
            return false;

        //Share
        if(shareParameters.getFacebookShareType() == kaFacebookRequestPost.FacebookShareType.ShareTypeImage){
            shareImage(shareParameters);
        }else if(shareParameters.getFacebookShareType() == kaFacebookRequestPost.FacebookShareType.ShareTypeImageWithText){
            shareImageWithText(shareParameters);
        }

        // The listener is told of success once the request is handed to the bridge. This also
        // happens when the share type matched neither branch and nothing was posted.
        if (this.listener != null) {
            this.listener.didUploadPhoto(this, true, "");
        }

        return true;
    }

    @Override
    public void like(HashMap parameters) {

    }

    @Override
    public String getProviderName() {
        return "Facebook";
    }

    @Override
    public String providerUnavailableMessage() {
        return getUnavailableMessageFromResourceId(R.string.ka_socialnetwork_facebook_unavailable);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isLoggedIn() {
        // Logs the bridge's login state at error level before returning it.
        Log.e("fbfb", ""+this.bridge.isLoggedIn());
        return this.bridge.isLoggedIn();
    }

    @Override
    public void setListener(KaSocialNetworkActionResultInterfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public void login(KaSocialNetworkProviderInterface.KaSocialNetworkProviderLoginResult loginResult2) {
        // Kept until onEvent sees a successful login event; calling login again replaces an
        // earlier pending handler.
        this.loginResult = loginResult2;
        this.bridge.login();
    }

    @Override
    public void logout(KaSocialNetworkProviderInterface.KaSocialNetworkProviderLoginResult loginResult) {
        this.bridge.logout();
    }

    @Override
    public KaSocialNetworkProvider startProvider(Context context, HashMap launchOptions) {
        super.startProvider(context, launchOptions);

        // The same shared bridge that shareImage and shareImageWithText post through.
        this.bridge = KaFacebookBridge.defaultBridge();

        EventCenter.defaultCenter().addListener("com.alvolor.pictoword.event.facebook.login", this);
        return this;
    }

    @Override
    public void onEvent(Event variable) {
        String name = variable.getName();
        if(name.equals("com.alvolor.pictoword.event.facebook.login")){
            // The event's user data must be a Bundle with a boolean login entry; a missing entry
            // reads as false.
            Bundle bundle = (Bundle)variable.getUserData();
            boolean didLogin = bundle.getBoolean("login");

            // A false login leaves the handler pending; on success it is called once and cleared,
            // so later login events do not call it again.
            if(loginResult != null && bundle.getBoolean("login")){
                loginResult.kaSocialNetworkProviderLoginResult(this, true, null);
                loginResult = null;
            }
        }
    }
}
