/*
 * Records the kaUserId from the reply on the user after a successful authentication, then notifies
 * the wrapped listener exactly once. If the result object has no kaUserId, getString throws; the
 * listener then receives a KaServerError of code 2 with the exception message instead of success.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class UdidAuthenticationListener implements KaAuthenticator.kaAuthenticatorListener {
   public final Authentication.AuthenticationListener listener;

   public UdidAuthenticationListener(Authentication.AuthenticationListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onAuthenticationComplete(JSONObject response, KaPlatformUser user, KaServerError error) {
      try {
         // result is optional; a reply without it still succeeds and leaves kaUserId untouched.
         if (error == null && response != null && response.has("result")) {
            user.kaUserId = response.getJSONObject("result").getString("kaUserId");
         }
      } catch (JSONException exception) {
         this.listener.didFinishAuthentication(response, user, new KaServerError(2, exception.getMessage()));
         Log.e("AuthUDID", exception.getMessage(), exception);
         return;
      }

      this.listener.didFinishAuthentication(response, user, error);
   }
}
