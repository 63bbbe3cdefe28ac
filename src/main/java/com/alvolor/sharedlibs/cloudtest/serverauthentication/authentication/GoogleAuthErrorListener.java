/*
 * Intercepts a failed authentication and passes the error to AuthenticationGoogle.handleError,
 * along with a GoogleLoginErrorHandler that keeps the original response, user and error. A success
 * goes straight to the wrapped listener.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class GoogleAuthErrorListener implements Authentication.AuthenticationListener {
   public final AuthenticationGoogle google;
   public final Authentication.AuthenticationListener listener;

   public GoogleAuthErrorListener(AuthenticationGoogle google, Authentication.AuthenticationListener listener) {
      this.google = google;
      this.listener = listener;
   }

   @Override
   public final void didFinishAuthentication(JSONObject response, KaPlatformUser user, KaServerError error) {
      if (error != null) {
         // That handler later either reports this saved failure or retries through
         // createGoogleAccount.
         this.google.handleError(error, new GoogleLoginErrorHandler(this, response, user, error));
      } else {
         this.listener.didFinishAuthentication(response, user, error);
      }

   }
}
