/*
 * Shares a photo and caption to WhatsApp through an ACTION_SEND intent restricted to the WhatsApp
 * package. isAvailable checks that the package is installed. uploadPhoto attaches the photo stream
 * and text, then starts the activity with request code 7221. respondToActivityResult treats a
 * result carrying that code as a successful upload and calls the listener set through setListener.
 */
package com.alvolor.sharedlibs.socialnetwork.Providers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActionInterface;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActivityResultInterface;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;

import java.util.HashMap;

public class KaSocialNetworkWhatsappProvider extends KaSocialNetworkProvider implements KaSocialNetworkActionInterface, KaSocialNetworkActivityResultInterface {

    public KaSocialNetworkActionInterface.KaSocialNetworkActionResultInterfaceListener resultListener;


    /**
     * The same package name is used both for the install check and for targeting the intent.
     */
    public static final String PACKAGE_NAME = "com.whatsapp";

    public boolean isAvailable() {
        return this.hasProviderInstalled(this.mContext, PACKAGE_NAME);
    }

    public String providerUnavailableMessage() {
        return this.getUnavailableMessageFromResourceId(R.string.ka_socialnetwork_whatsapp_unavailable);
    }

    public String getProviderName() {
        return "WhatsApp";
    }

    public void setListener(KaSocialNetworkActionInterface.KaSocialNetworkActionResultInterfaceListener listener) {
        this.resultListener = listener;
    }

    public boolean isLoggedIn() {
        // No login is required, so this always returns true.
        return true;
    }

    public boolean uploadPhoto(ShareParameters shareParameters) {
        String message = shareParameters.getMessage();
        String hashTag = shareParameters.getHashTag();

        try {
            Uri photoUri = getPhoto(shareParameters);

            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setPackage(PACKAGE_NAME);
            whatsappIntent.setType("image/*");
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            // The caption is the message followed by a space and the hashtag. For example, "Hi"
            // and "#win" give "Hi #win". A null hashtag leaves just the message.
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, hashTag == null ? message : message + " " + hashTag);

            // A null activity or a missing handler throws, and the catch turns that into a false
            // return.
            getActivity().startActivityForResult(whatsappIntent, 7221);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public boolean respondToActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        // Any resultCode is treated as success for 7221. The listener must have been set
        // beforehand.
        if (7221 == requestCode) {
            resultListener.didUploadPhoto(this, true, "");
            return true;
        }

        return false;
    }


    public void updateStatus(HashMap optionalData) {

    }

    public void like(HashMap optionalData) {

    }
}
