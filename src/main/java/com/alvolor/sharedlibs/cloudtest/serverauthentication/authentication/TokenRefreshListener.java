/*
 * Stores tokens from a refresh reply on the shared AuthenticationGoogle, then notifies the wrapped
 * listener. On success, the result's accessToken replaces google.accessToken and its refreshToken
 * replaces google.cachedAuthCode, each only when present. On error, only a log line is written and
 * the stored tokens stay as they were.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenRefreshListener implements KaAuthenticator.kaAuthenticatorListener {
   public final AuthenticationGoogle google;
   public final Authentication.AuthenticationListener listener;

   public TokenRefreshListener(AuthenticationGoogle google, Authentication.AuthenticationListener listener) {
      this.google = google;
      this.listener = listener;
   }

   @Override
   public final void onAuthenticationComplete(JSONObject response, KaPlatformUser user, KaServerError error) {
      if (error != null) {
         Log.e("AuthGoogle", "ERROR " + error.getErrorCode() + " " + error.getErrorMessage());
      } else {
         try {
            if (response.has("result")) {
               JSONObject result = response.getJSONObject("result");
               if (result.has("accessToken")) {
                  this.google.accessToken = result.getString("accessToken");
               }

               if (result.has("refreshToken")) {
                  this.google.cachedAuthCode = result.getString("refreshToken");
               }
            }
         } catch (JSONException exception) {
            Log.e("AuthGoogle", "refresh token exception", exception);
         }
      }

      // The user is always passed as null, whatever the authenticator supplied. A JSON failure is
      // only logged and is still reported with the original null error.
      this.listener.didFinishAuthentication(response, null, error);
   }
}
