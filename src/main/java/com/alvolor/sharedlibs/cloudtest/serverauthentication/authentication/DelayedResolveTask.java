/*
 * Runnable posted by AuthErrorResetListener; when it runs, it reports the owner's handler as
 * resolved with true.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication.authentication;

public final class DelayedResolveTask implements Runnable {
   public final AuthErrorResetListener owner;

   public DelayedResolveTask(AuthErrorResetListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.handler.onResolveError(true);
   }
}
