/*
 * Finishes the error path started by GoogleAltErrorListener. If resolution fails, it delivers the
 * saved failure to the parent's listener; if it succeeds, it retries through loginGoogleAccount.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;
import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class GoogleAltLoginErrorHandler implements ErrorHandler {
   public final GoogleAltErrorListener parent;
   public final JSONObject response;
   public final KaPlatformUser user;
   public final KaServerError error;

   public GoogleAltLoginErrorHandler(GoogleAltErrorListener parent, JSONObject response, KaPlatformUser user, KaServerError error) {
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
         // accessToken is read at call time, so after a task such as ClearTokenThenResolveTask has
         // cleared it, this retry passes null. Account data is fetched fresh from GoogleManagerV2.
         this.parent.google.loginGoogleAccount(this.parent.google.accessToken, GoogleManagerV2.getCurrentAccountData(), this.parent.listener);
      }

   }
}
