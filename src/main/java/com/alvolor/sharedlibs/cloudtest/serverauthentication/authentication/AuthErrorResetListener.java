/*
 * Resolves an ErrorHandler with true once an authentication attempt ends. On success it resolves
 * at once. On failure it first clears the Google access token, then posts a DelayedResolveTask for
 * ten seconds later; that task reads the handler back from this listener.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import android.os.Handler;

import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;
import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class AuthErrorResetListener implements Authentication.AuthenticationListener {
   public final AuthenticationGoogle google;
   public final ErrorHandler handler;

   public AuthErrorResetListener(AuthenticationGoogle google, ErrorHandler handler) {
      this.google = google;
      this.handler = handler;
   }

   @Override
   public final void didFinishAuthentication(JSONObject response, KaPlatformUser user, KaServerError error) {
      if (error != null) {
         // Cleared before the wait begins, so any read of accessToken during or after the delay
         // sees null.
         this.google.accessToken = null;
         // Resolve after 10 seconds
         (new Handler()).postDelayed(new DelayedResolveTask(this), 10000L);
      } else {
         this.handler.onResolveError(true);
      }

   }
}
