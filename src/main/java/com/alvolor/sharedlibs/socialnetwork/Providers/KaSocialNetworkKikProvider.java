/*
 * Sends a photo to Kik. The image from the share parameters is loaded from MediaStore, padded and
 * centred by BitmapHelper, wrapped in a Kik photo message and sent through the Kik client. The
 * listener hears only of success; a missing photo or any exception while loading or sending yields
 * false. Kik needs no login here, and isAvailable relies on hasProviderInstalled for the Kik
 * package.
 */
package com.alvolor.sharedlibs.socialnetwork.Providers;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenterex.kikapi.KikClient;
import com.fenterex.kikapi.KikPhotoMessage;
import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActionInterface;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.sharedlibs.utils.BitmapHelper;

import java.util.HashMap;

public class KaSocialNetworkKikProvider extends KaSocialNetworkProvider implements KaSocialNetworkActionInterface {
    public KaSocialNetworkActionResultInterfaceListener listener;

    @Override
    public void updateStatus(HashMap parameters) {

    }

    @Override
    public boolean uploadPhoto(ShareParameters shareParameters) {
        // getPhoto comes from the base provider; null means there is no image to share.
        Uri imageUri = getPhoto(shareParameters);
        if(imageUri == null)
            return false;

        try {
            Bitmap photo = MediaStore.Images.Media.getBitmap(this.mContext.getContentResolver(), imageUri);
            // Replaces the loaded bitmap with the padded, centred version that is actually sent.
            photo = BitmapHelper.addBlankSpaceAndCenter(photo);

            KikPhotoMessage kikMessage = new KikPhotoMessage(
                    KaSocialNetworkKikProvider.this.getActivity(),
                    photo);

            KikClient kClient = KikClient.getInstance();
            kClient.sendKikMessage(KaSocialNetworkKikProvider.this.getActivity(), kikMessage);

            if (KaSocialNetworkKikProvider.this.listener != null) {
                KaSocialNetworkKikProvider.this.listener.didUploadPhoto(KaSocialNetworkKikProvider.this, true, "");
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void like(HashMap parameters) {

    }

    @Override
    public String getProviderName() {
        return "Kik";
    }

    @Override
    public String providerUnavailableMessage() {
        return getUnavailableMessageFromResourceId(R.string.ka_socialnetwork_kik_unavailable);
    }

    @Override
    public boolean isAvailable() {
        return hasProviderInstalled(mContext,"kik.android");
    }

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public void setListener(KaSocialNetworkActionResultInterfaceListener listener) {
        this.listener = listener;
    }
}
