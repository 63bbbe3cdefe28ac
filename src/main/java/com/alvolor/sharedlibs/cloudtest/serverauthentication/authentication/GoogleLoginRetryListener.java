/*
 * Links freshly fetched Google account data to the given user, with the stored force flag and a
 * null token. On a failed fetch it waits ten seconds; then RefreshAuthCodeTask asks
 * GoogleManagerV2 for a new auth code, and RefreshAuthCodeCallback links with whatever data comes
 * back.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import android.os.Handler;

import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

public final class GoogleLoginRetryListener implements GoogleLoginListener {
   public final AuthenticationGoogle google;
   public final KaPlatformUser user;
   public final boolean force;
   public final Authentication.AuthenticationListener listener;

   public GoogleLoginRetryListener(KaPlatformUser user, Authentication.AuthenticationListener listener, AuthenticationGoogle google, boolean force) {
      this.google = google;
      this.user = user;
      this.force = force;
      this.listener = listener;
   }

   @Override
   public final void onGoogleAccountDataFetched(GoogleAccountData data, boolean success, boolean error) {
      // Only success picks the branch; the error flag is not consulted.
      if (!success) {
         // Refresh the auth code again after 10 seconds
         (new Handler()).postDelayed(new RefreshAuthCodeTask(this), 10000L);
      } else {
         this.google.linkGoogleAccount(null, this.user, this.force, data, this.listener);
      }

   }
}
