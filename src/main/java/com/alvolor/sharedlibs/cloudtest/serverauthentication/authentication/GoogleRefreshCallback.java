/*
 * Final step of the delayed retry in GoogleRefreshLoginListener. Whatever data the auth code
 * refresh returns goes to createGoogleAccount with a null token, without checking success or
 * error.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;

public final class GoogleRefreshCallback implements GoogleLoginListener {
   public final GoogleRefreshTask owner;

   public GoogleRefreshCallback(GoogleRefreshTask owner) {
      this.owner = owner;
   }

   @Override
   public final void onGoogleAccountDataFetched(GoogleAccountData data, boolean success, boolean error) {
      this.owner.owner.google.createGoogleAccount(null, data, this.owner.owner.listener);
   }
}
