/*
 * Runnable that asks GoogleManagerV2 to refresh the auth code and routes the reply to
 * GoogleRefreshCallback, which reaches the listener through this task's owner.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

import com.alvolor.sharedlibs.cloudtest.google.GoogleManagerV2;

public final class GoogleRefreshTask implements Runnable {
   public final GoogleRefreshLoginListener owner;

   public GoogleRefreshTask(GoogleRefreshLoginListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      GoogleManagerV2.refreshAuthCode(new GoogleRefreshCallback(this));
   }
}
