/*
 * Forwards a KaAuthenticator result to an AuthenticationListener without inspecting or changing
 * it, so an error or a null response reaches the wrapped listener as it arrived.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class PassThroughAuthenticatorListener implements KaAuthenticator.kaAuthenticatorListener {
   public final Authentication.AuthenticationListener listener;

   public PassThroughAuthenticatorListener(Authentication.AuthenticationListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onAuthenticationComplete(JSONObject response, KaPlatformUser user, KaServerError error) {
      // Success or failure is judged only by the receiver.
      this.listener.didFinishAuthentication(response, user, error);
   }
}
