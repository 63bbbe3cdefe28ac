/*
 * Shares a photo to Facebook Messenger by launching the Messenger share activity with a fixed
 * request code. Success is reported when an activity result with that same code comes back through
 * respondToActivityResult. No login is involved, so isLoggedIn always returns true, and
 * isAvailable relies on hasProviderInstalled for the Messenger package.
 */
package com.alvolor.sharedlibs.socialnetwork.Providers;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActionInterface;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActivityResultInterface;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.sharedlibs.utils.Log;

import java.util.HashMap;

public class KaSocialNetworkFacebookMessengerProvider extends KaSocialNetworkProvider implements KaSocialNetworkActionInterface, KaSocialNetworkActivityResultInterface {

    /**
     * Shared by the share call and respondToActivityResult so the returning result can be
     * recognised.
     */
    private final static int KA_CALL_FACEBOOK_MESSENGER_ACTVIITY = 5437;

    public KaSocialNetworkActionResultInterfaceListener listener;
    @Override
    public boolean uploadPhoto(ShareParameters shareParameters) {
        Uri photoUri = null;

        // Any parse failure, including a null link, is logged and leaves photoUri null, so the
        // method returns false.
        try {
            photoUri = Uri.parse(shareParameters.getPhotoFileLink());
        } catch (Exception e) {
            Log.e("Facebook", "Error url " + e.getMessage());
        }

        if (null == photoUri) {
            return false;
        }

        ShareToMessengerParams shareToMessengerParams =
                ShareToMessengerParams.newBuilder(photoUri, "image/*")
                        .build();

        // Returns true once the share activity is launched; the outcome arrives later in
        // respondToActivityResult.
        MessengerUtils.shareToMessenger(getActivity(), KA_CALL_FACEBOOK_MESSENGER_ACTVIITY, shareToMessengerParams);

        return true;
    }

    @Override
    public void updateStatus(HashMap parameters) {

    }

    @Override
    public void like(HashMap parameters) {

    }

    @Override
    public String getProviderName() {
        return "FacebookMessenger";
    }

    @Override
    public String providerUnavailableMessage() {
        return getUnavailableMessageFromResourceId(R.string.ka_socialnetwork_fb_messenger_unavailable);
    }

    @Override
    public boolean isAvailable() {
        return hasProviderInstalled(mContext,"com.facebook.orca");
    }

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public void setListener(KaSocialNetworkActionResultInterfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean respondToActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        // resultCode and data are not inspected; the matching request code alone reports a
        // successful upload to the listener, which setListener must have set.
        if (requestCode == KA_CALL_FACEBOOK_MESSENGER_ACTVIITY) {
            this.listener.didUploadPhoto(this, true, "");
            return true;
        }

        return false;
    }
}
