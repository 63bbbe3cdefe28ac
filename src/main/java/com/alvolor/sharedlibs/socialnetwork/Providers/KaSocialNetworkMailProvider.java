/*
 * Shares a photo by email, offering only installed apps whose package or activity name contains
 * "mail". uploadPhoto turns the photo link into a Uri and asks the PackageManager for every
 * activity that handles ACTION_SEND with image/jpeg. It builds one targeted intent per mail-like
 * match, carrying a formatted HTML body, a subject and the photo. These are wrapped in a chooser
 * started with request code 6221. respondToActivityResult recognises that code and reports success
 * to the listener.
 */
package com.alvolor.sharedlibs.socialnetwork.Providers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Html;

import androidx.fragment.app.FragmentActivity;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActionInterface;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActivityResultInterface;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.sharedlibs.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KaSocialNetworkMailProvider extends KaSocialNetworkProvider implements KaSocialNetworkActionInterface, KaSocialNetworkActivityResultInterface {
    public KaSocialNetworkActionInterface.KaSocialNetworkActionResultInterfaceListener resultListener;

    public boolean isAvailable() {
        // Mail is always offered, so there is no unavailable-message override.
        return true;
    }


    public String getProviderName() {
        return "Mail";
    }

    public void setListener(KaSocialNetworkActionInterface.KaSocialNetworkActionResultInterfaceListener listener) {
        this.resultListener = listener;
    }

    public boolean isLoggedIn() {
        return true;
    }


    public boolean uploadPhoto(ShareParameters shareParameters) {
        String appStoreLink = shareParameters.getAppStoreLink();
        String shareMessage = shareParameters.getShareMessage();
        String hashtag = shareParameters.getHashTag();

        Uri photoUri = getPhoto(shareParameters);
        // Without a photo Uri nothing is launched, and the caller gets false.
        if (photoUri == null) {
            Log.e("MailProvider", "uri null");
            return false;
        }

        List<Intent> emailIntents = new ArrayList<Intent>();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setType("image/jpeg");

        final PackageManager pm = this.mContext.getPackageManager();
        // This query only lists candidates. Each match is rebuilt below as its own intent so the
        // extras go to that app alone.
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);

        if (matches.isEmpty()) {

            return false;
        }

        for (final ResolveInfo info : matches) {
            final Intent e = new Intent(Intent.ACTION_SEND);
            e.setType("image/jpeg");

            // The match is case-insensitive on both names. For example, a package
            // "com.example.mail" or an activity class ending in "MailActivity" qualifies, while an
            // app matching on neither is dropped.
            if (info.activityInfo.packageName.toLowerCase().contains("mail") ||
                    info.activityInfo.name.toLowerCase().contains("mail")) {

                // The resource string gets the store link twice and then the hashtag, with an
                // empty string in place of a null hashtag. The result is parsed as HTML for the
                // body.
                String message = String.format(this.mContext.getResources().getString(R.string.ka_social_network_mail_text),
                        appStoreLink,
                        appStoreLink,
                        hashtag == null ? "" : hashtag);

                e.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
                e.putExtra(Intent.EXTRA_SUBJECT, shareMessage);
                e.putExtra(Intent.EXTRA_STREAM, photoUri);
                e.setPackage(info.activityInfo.packageName);
                emailIntents.add(e);
            }
        }

        // then choose your email favorite app
        if(emailIntents.size() > 0) {


            // The first intent becomes the chooser's main target and the rest are extra choices.
            // With three mail apps, one is removed here and two go into EXTRA_INITIAL_INTENTS.
            Intent chooser = Intent.createChooser(
                    emailIntents.remove(0), this.mContext.getResources().getString(R.string.ka_socialnetwork_select_app_to_share));

            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailIntents.toArray(new Parcelable[emailIntents.size()]));
            try {
                this.getActivity().startActivityForResult(chooser, 6221);
                // The listener hears of success as soon as the chooser starts, without waiting for
                // the activity result.
                resultListener.didUploadPhoto(this, true, "");
            } catch (ActivityNotFoundException e) {
                Log.printStackTrace(e);
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public boolean respondToActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        // The request code matches the one used in uploadPhoto, and resultCode is not examined.
        if (requestCode == 6221) {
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
