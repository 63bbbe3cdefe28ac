/*
 * Sorts the outcome of a Google login by error code before passing it on. A success, or an error
 * with no response, goes through unchanged. Code 500022 is logged to KaErrorLog with the Google
 * id, then google.login is started again with the same listener, so that listener gets the new
 * attempt's result instead. Code 500030 passes through without a log line. Any other code is first
 * written to Log under AuthGoogle.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONObject;

public final class GoogleLoginErrorListener implements Authentication.AuthenticationListener {
   public final AuthenticationGoogle google;
   public final GoogleAccountData data;
   public final Authentication.AuthenticationListener listener;

   public GoogleLoginErrorListener(AuthenticationGoogle google, GoogleAccountData data, Authentication.AuthenticationListener listener) {
      this.google = google;
      this.data = data;
      this.listener = listener;
   }

   @Override
   public final void didFinishAuthentication(JSONObject response, KaPlatformUser user, KaServerError error) {
      // A null response sends even an error straight through, skipping the code checks below.
      if (response == null || error == null) {
         this.listener.didFinishAuthentication(response, user, error);
      } else if (error.getErrorCode() == 500022) {
         String details = "googleId:" + this.data.id;
         KaErrorLog.getSharedInstance().logError("Authentication error warning: Let JD know!", details);
         this.google.login(this.listener);
      } else if (error.getErrorCode() == 500030) {
         this.listener.didFinishAuthentication(response, user, error);
      } else {
         Log.e("AuthGoogle", "login error : " + error.getErrorCode() + " " + error.getErrorMessage());
         this.listener.didFinishAuthentication(response, user, error);
      }

   }
}
