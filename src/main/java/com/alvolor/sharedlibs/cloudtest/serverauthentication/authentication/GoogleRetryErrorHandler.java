/*
 * Completes the error path of GoogleErrorRetryListener. An unresolved error delivers the saved
 * response, user and error to the parent's listener; a resolved one relinks the parent's user with
 * its force flag.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;
import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class GoogleRetryErrorHandler implements ErrorHandler {
   public final GoogleErrorRetryListener parent;
   public final JSONObject response;
   public final KaPlatformUser user;
   public final KaServerError error;

   public GoogleRetryErrorHandler(GoogleErrorRetryListener parent, JSONObject response, KaPlatformUser user, KaServerError error) {
      this.parent = parent;
      this.response = response;
      this.user = user;
      this.error = error;
   }

   @Override
   public final void onResolveError(boolean resolved) {
      if (!resolved) {
         this.parent.listener.didFinishAuthentication(this.response, this.user, this.error);
      } else {
         // The token is read at call time and the account data fetched fresh, so values changed
         // during handleError are what the retry uses; for example, a cleared accessToken is
         // passed as null.
         this.parent.google.linkGoogleAccount(this.parent.google.accessToken, this.parent.user, this.parent.force, GoogleManagerV2.getCurrentAccountData(), this.parent.listener);
      }

   }
}
