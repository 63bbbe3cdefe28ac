package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

/**
 * Wraps a link request so that a failed attempt goes first to handleError. Its handler then either
 * reports the error or relinks once with the same user and force.
 */
public final class GoogleErrorRetryListener implements Authentication.AuthenticationListener {
   public final AuthenticationGoogle google;
   public final KaPlatformUser user;
   public final boolean force;
   public final Authentication.AuthenticationListener listener;

   public GoogleErrorRetryListener(KaPlatformUser user, Authentication.AuthenticationListener listener, AuthenticationGoogle google, boolean force) {
      this.google = google;
      this.listener = listener;
      this.user = user;
      this.force = force;
   }

   @Override
   public final void didFinishAuthentication(JSONObject response, KaPlatformUser user, KaServerError error) {
      if (error != null) {
         this.google.handleError(error, new GoogleRetryErrorHandler(this, response, user, error));
      } else {
         // A success bypasses error handling entirely.
         this.listener.didFinishAuthentication(response, user, error);
      }

   }
}
