/*
 * Runnable that nulls the shared Google access token and then calls onResolveError(true). The
 * handlers shown here retry on true with the accessToken they read, which is then null.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;

public final class ClearTokenThenRetryTask implements Runnable {
   public final AuthenticationGoogle google;
   public final ErrorHandler handler;

   public ClearTokenThenRetryTask(AuthenticationGoogle google, ErrorHandler handler) {
      this.google = google;
      this.handler = handler;
   }

   @Override
   public final void run() {
      this.google.accessToken = null;
      this.handler.onResolveError(true);
   }
}
