/*
 * Creates a Google account from fetched data, with a null token, when the fetch succeeds. On a
 * failed fetch it posts a GoogleRefreshTask for ten seconds later; that task refreshes the auth
 * code, and GoogleRefreshCallback creates the account with the reply. This gives one delayed retry
 * per failure.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import android.os.Handler;

import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;

public final class GoogleRefreshLoginListener implements GoogleLoginListener {
   public final AuthenticationGoogle google;
   public final Authentication.AuthenticationListener listener;

   public GoogleRefreshLoginListener(AuthenticationGoogle google, Authentication.AuthenticationListener listener) {
      this.google = google;
      this.listener = listener;
   }

   @Override
   public final void onGoogleAccountDataFetched(GoogleAccountData data, boolean success, boolean error) {
      if (!success) {
         // Refresh the auth code again after 10 seconds
         (new Handler()).postDelayed(new GoogleRefreshTask(this), 10000L);
      } else {
         this.google.createGoogleAccount(null, data, this.listener);
      }

   }
}
