/*
 * Shares a photo to Instagram by firing an ACTION_SEND intent aimed only at the Instagram package
 * and reporting success when the matching activity result comes back. uploadPhoto starts the
 * activity with request code 3221. The host must later pass results to respondToActivityResult,
 * which recognises that code and notifies the listener stored by setListener. Availability depends
 * only on whether the Instagram package is installed.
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

public class KaSocialNetworkInstagramProvider extends KaSocialNetworkProvider implements KaSocialNetworkActionInterface, KaSocialNetworkActivityResultInterface {
    public KaSocialNetworkActionInterface.KaSocialNetworkActionResultInterfaceListener resultListener;

    public boolean isAvailable() {
        return this.hasProviderInstalled(this.mContext, "com.instagram.android");
    }

    public String providerUnavailableMessage() {
        return this.getUnavailableMessageFromResourceId(R.string.ka_socialnetwork_instagram_unavailable);
    }

    public String getProviderName() {
        return "Instagram";
    }

    public void setListener(KaSocialNetworkActionInterface.KaSocialNetworkActionResultInterfaceListener listener) {
        this.resultListener = listener;
    }

    public boolean isLoggedIn() {
        // Instagram needs no login step here, so this always reports true.
        return true;
    }

    public boolean uploadPhoto(ShareParameters shareParameters) {
        String message = shareParameters.getMessage();

        try {
            // getPhoto returns null when no photo link is given, and the intent is still built
            // with that null stream.
            Uri photoUri = getPhoto(shareParameters);

            Intent instagramIntent = new Intent();
            {
                instagramIntent.setAction(Intent.ACTION_SEND);
                instagramIntent.setPackage("com.instagram.android");
                instagramIntent.setType("image/*");
                instagramIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            }

            // The message is added as EXTRA_TEXT next to the image stream.
            instagramIntent.putExtra(Intent.EXTRA_TEXT, message);
            // getActivity() returns null when no data source is set. The resulting exception is
            // caught below, and the method returns false.
            getActivity().startActivityForResult(instagramIntent, 3221);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean respondToActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        // Any result for 3221 counts as success, whatever resultCode is. setListener must have
        // been called before this runs.
        if (requestCode == 3221) {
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
