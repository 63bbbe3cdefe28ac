/*
 * Copies name, token, expire and timestamp from the result object of a successful reply onto the
 * user, each only when present. It then always notifies the wrapped listener with the original
 * response, user and error.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleProfileAuthListener implements KaAuthenticator.kaAuthenticatorListener {
   public final Authentication.AuthenticationListener listener;

   public GoogleProfileAuthListener(Authentication.AuthenticationListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onAuthenticationComplete(JSONObject response, KaPlatformUser user, KaServerError error) {
      try {
         // user is dereferenced only here, so on the error path a null user is forwarded
         // untouched.
         if (response != null && error == null && response.has("result")) {
            JSONObject result = response.getJSONObject("result");
            if (result.has("name")) {
               user.name = result.getString("name");
            }

            if (result.has("token")) {
               user.setAuthToken(result.getString("token"));
            }

            if (result.has("expire")) {
               user.expiration = result.getLong("expire");
            }

            if (result.has("timestamp")) {
               user.lastLoginDateString = result.getString("timestamp");
            }
         }
      } catch (JSONException exception) {
         // A JSON failure is only logged. Fields copied before it stay on the user, and the
         // listener still gets the original, possibly null, error.
         Log.e("AuthGoogle", exception.getMessage(), exception);
      }

      this.listener.didFinishAuthentication(response, user, error);
   }
}
