/*
 * Shares a photo with a text body through the device's default SMS app. isAvailable asks Telephony
 * for the default SMS package and checks that it is installed. uploadPhoto builds an ACTION_SEND
 * intent with an "sms_body" extra and the photo stream. It aims the intent at that package when
 * one is known and starts it with request code 4221. respondToActivityResult maps that code back
 * to a success callback on the listener.
 */
package com.alvolor.sharedlibs.socialnetwork.Providers;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.provider.Telephony;

import androidx.fragment.app.FragmentActivity;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActionInterface;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActivityResultInterface;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.sharedlibs.utils.Log;

import java.util.HashMap;

public class KaSocialNetworkMessageProvider extends KaSocialNetworkProvider implements KaSocialNetworkActionInterface, KaSocialNetworkActivityResultInterface {

    /**
     * This is the Settings.Secure key under which the default SMS application's package is stored.
     */
    public static final String SMS_DEFAULT_APPLICATION = "sms_default_application";

    public KaSocialNetworkActionInterface.KaSocialNetworkActionResultInterfaceListener resultListener;

    public boolean isAvailable() {
        String smsPackage = Telephony.Sms.getDefaultSmsPackage(this.mContext);
        return this.hasProviderInstalled(this.mContext, smsPackage);
    }

    public String providerUnavailableMessage() {
        return this.getUnavailableMessageFromResourceId(R.string.ka_socialnetwork_message_unavailable);
    }

    public String getProviderName() {
        return "Message";
    }

    public void setListener(KaSocialNetworkActionInterface.KaSocialNetworkActionResultInterfaceListener listener) {
        this.resultListener = listener;
    }

    public boolean isLoggedIn() {
        return true;
    }

    public boolean uploadPhoto(ShareParameters shareParameters) {
        String smsAppPackage = Settings.Secure.getString(this.mContext.getContentResolver(), SMS_DEFAULT_APPLICATION);

        String hashtag = shareParameters.getHashTag();

        String message = shareParameters.getMessage();
        Uri photoUri = getPhoto(shareParameters);

        String packageName = Telephony.Sms.getDefaultSmsPackage(this.mContext);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The hashtag is appended after a space when present. For example, message "Look" and
        // hashtag "#fun" give "Look #fun". With a null hashtag the message is sent alone.
        intent.putExtra("sms_body", hashtag == null ? message : message + " " + hashtag);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, photoUri);

        // When no default SMS package is known, the intent is left unrestricted and any matching
        // app may handle it.
        if (packageName != null) {
            intent.setPackage(packageName);
        }

        try {
            // A missing handler or a null activity lands in the catch, and the method returns
            // false.
            getActivity().startActivityForResult(intent, 4221);
        } catch(Exception e) {
            Log.printStackTrace(e);
            return false;
        }

        return true;
    }

    public boolean respondToActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        // Success is reported for 4221 regardless of resultCode.
        if (requestCode == 4221) {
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
