/*
 * Copies Google profile fields from a successful server reply onto the user, then notifies the
 * wrapped listener once. The result object is read only when the response is non-null, there is no
 * error, and result is present. Each of googlePlayerName, googleAuthCode, expire and timestamp is
 * copied only when present. A JSON read failure replaces the outcome with a KaServerError of code
 * 2 that carries the exception message.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleAuthResultListener implements KaAuthenticator.kaAuthenticatorListener {
   public final Authentication.AuthenticationListener listener;

   public GoogleAuthResultListener(Authentication.AuthenticationListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onAuthenticationComplete(JSONObject response, KaPlatformUser user, KaServerError error) {
      try {
         // user is dereferenced only inside this branch, so a null user still reaches the listener
         // on the error path.
         if (response != null && error == null && response.has("result")) {
            JSONObject result = response.getJSONObject("result");
            if (result.has("googlePlayerName")) {
               user.name = result.getString("googlePlayerName");
            }

            if (result.has("googleAuthCode")) {
               user.setAuthToken(result.getString("googleAuthCode"));
            }

            if (result.has("expire")) {
               // getLong throws JSONException when expire is not numeric; fields copied before
               // that point stay on the user.
               user.expiration = result.getLong("expire");
            }

            if (result.has("timestamp")) {
               user.lastLoginDateString = result.getString("timestamp");
            }
         }
      } catch (JSONException exception) {
         this.listener.didFinishAuthentication(response, user, new KaServerError(2, exception.getMessage()));
         Log.e("AuthGoogle", exception.getMessage());
         // Returning here skips the normal notification below, so the listener is called exactly
         // once.
         return;
      }

      this.listener.didFinishAuthentication(response, user, error);
   }
}
