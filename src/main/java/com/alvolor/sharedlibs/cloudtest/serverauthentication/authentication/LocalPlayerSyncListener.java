/*
 * After a successful authentication, names the user from the Google account data. When that user
 * is also the local player, it copies the name onto the local player object. The wrapped listener
 * is then notified with the response, user and error unchanged.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.sharedlibs.cloudtest.kaAuthentication.KaAuthenticator;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

import org.json.JSONObject;

public final class LocalPlayerSyncListener implements KaAuthenticator.kaAuthenticatorListener {
   public final GoogleAccountData data;
   public final Authentication.AuthenticationListener listener;

   public LocalPlayerSyncListener(GoogleAccountData data, Authentication.AuthenticationListener listener) {
      this.data = data;
      this.listener = listener;
   }

   @Override
   public final void onAuthenticationComplete(JSONObject response, KaPlatformUser user, KaServerError error) {
      if (error == null) {
         user.name = this.data.name;
         KaPlatformUser localPlayer = KaPlatformUser.getLocalPlayer();
         if (localPlayer != null && user.kaUserId != null) {
            String localUserId = localPlayer.kaUserId;
            // Both ids must be non-null and equal; a missing id on either side leaves the local
            // player's name as it was.
            if (localUserId != null && localUserId.equals(user.kaUserId)) {
               localPlayer.name = user.name;
            }
         }
      }

      this.listener.didFinishAuthentication(response, user, error);
   }
}
