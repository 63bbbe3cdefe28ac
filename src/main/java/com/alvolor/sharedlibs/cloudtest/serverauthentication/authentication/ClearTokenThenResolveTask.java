/*
 * Runnable that nulls the shared Google access token and only then calls onResolveError(true), so
 * whatever the handler does next reads a null accessToken.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;

public final class ClearTokenThenResolveTask implements Runnable {
   public final AuthenticationGoogle google;
   public final ErrorHandler handler;

   public ClearTokenThenResolveTask(AuthenticationGoogle google, ErrorHandler handler) {
      this.google = google;
      this.handler = handler;
   }

   @Override
   public final void run() {
      this.google.accessToken = null;
      this.handler.onResolveError(true);
   }
}
