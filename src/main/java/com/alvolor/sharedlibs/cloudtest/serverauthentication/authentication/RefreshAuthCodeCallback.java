package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;

public final class RefreshAuthCodeCallback implements GoogleLoginListener {
   public final RefreshAuthCodeTask parent;

   public RefreshAuthCodeCallback(RefreshAuthCodeTask parent) {
      this.parent = parent;
   }

   /**
    * Links even when the refresh failed, because success and error are ignored. The delayed refresh
    * therefore runs only once per failed fetch.
    */
   @Override
   public final void onGoogleAccountDataFetched(GoogleAccountData data, boolean success, boolean error) {
      this.parent.listener.google.linkGoogleAccount(null, this.parent.listener.user, this.parent.listener.force, data, this.parent.listener.listener);
   }
}
