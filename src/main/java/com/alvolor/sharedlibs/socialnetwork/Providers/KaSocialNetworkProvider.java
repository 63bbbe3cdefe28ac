/*
 * Base class for the sharing providers, giving defaults and helpers that subclasses override or
 * call. startProvider stores the Context, so it must run before anything that uses mContext:
 * resources, package checks and subclass availability tests. The host supplies the current
 * FragmentActivity through the datasource. Subclasses launch their share intents from that
 * activity. getPhoto and hasProviderInstalled are the shared helpers that turn the photo link into
 * a Uri and test whether an app package exists.
 */
package com.alvolor.sharedlibs.socialnetwork.Providers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkProviderInterface;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;

import java.util.HashMap;

public class KaSocialNetworkProvider implements KaSocialNetworkProviderInterface {

    /**
     * When this is null, getActivity returns null, and subclasses cannot start activities.
     */
    public KaSocialNetworkProviderActivityDataSource datasource;
    protected Context mContext;

    public interface KaSocialNetworkProviderActivityDataSource {
        public FragmentActivity getActivity();
    }


    public boolean isAvailable() {
        return true;
    }

    public String providerUnavailableMessage() {
        return null;
    }

     public String getProviderName() {
        // The fallback name includes the object's toString, which makes a subclass that did not
        // override this easy to spot.
        return this + " getProviderName not override";
    }

    /**
     * launchParams is ignored here. Returning this lets the call be chained.
     */
    public KaSocialNetworkProvider startProvider(Context context, HashMap launchParams) {
         this.mContext = context;
        return this;
    };

    public boolean isLoggedIn() {
         return false;
    }

    public void logout(KaSocialNetworkProviderLoginResult listener) {

    }

    public void login(KaSocialNetworkProviderLoginResult listener) {

    }


    //================== Helper ===========================//

    public FragmentActivity getActivity() {

        // The data source is asked twice, so a source that changes between calls can still yield
        // null.
        if (this.datasource != null && this.datasource.getActivity() != null) {
            return this.datasource.getActivity();
        } else {

            return null;
        }
    }
    @Nullable
    public Uri getPhoto(@NonNull ShareParameters shareParameters) {
        Uri photoUri = null;
        String photoLink = shareParameters.getPhotoFileLink();
        // A null link gives a null Uri. Any other string is parsed as-is, without checking that it
        // points to a file.
        if(photoLink != null) {
            photoUri = Uri.parse(photoLink);
        }

        return photoUri;
    }

    public String getUnavailableMessageFromResourceId(int resourceId) {
        return this.mContext.getResources().getString(resourceId);
    }

    public boolean hasProviderInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();

        try {
            // getPackageInfo throws NameNotFoundException for a package that is absent. That
            // exception is swallowed, and the method returns false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return false;
    }



}
