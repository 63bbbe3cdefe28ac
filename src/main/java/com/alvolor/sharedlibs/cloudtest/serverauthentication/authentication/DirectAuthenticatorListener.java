/*
 * Adapts a KaAuthenticator callback to an AuthenticationListener by forwarding response, user and
 * error unchanged, so the wrapped listener sees exactly what the authenticator reported.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class DirectAuthenticatorListener implements KaAuthenticator.kaAuthenticatorListener {
   public final Authentication.AuthenticationListener listener;

   public DirectAuthenticatorListener(Authentication.AuthenticationListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onAuthenticationComplete(JSONObject response, KaPlatformUser user, KaServerError error) {
      // Called whether or not error is set; deciding success or failure is left to the wrapped
      // listener.
      this.listener.didFinishAuthentication(response, user, error);
   }
}
