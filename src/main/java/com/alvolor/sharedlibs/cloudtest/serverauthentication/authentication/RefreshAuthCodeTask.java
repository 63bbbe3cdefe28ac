/*
 * Runnable posted by GoogleLoginRetryListener after a failed fetch. It requests a new auth code
 * and hands the reply to RefreshAuthCodeCallback, which links through this task's listener.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;

public final class RefreshAuthCodeTask implements Runnable {
   public final GoogleLoginRetryListener listener;

   public RefreshAuthCodeTask(GoogleLoginRetryListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      GoogleManagerV2.refreshAuthCode(new RefreshAuthCodeCallback(this));
   }
}
