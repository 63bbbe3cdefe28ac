/*
 * Runnable that calls one static UserProfileManager method with the stored manager: kinds 0 to 3
 * call g, d, a and e, and any other kind calls b. Running the same instance again repeats the same
 * call.
 */
package com.alvolor.helpchatter;

import com.galdelia.android.userprofile.UserProfileManager;

public final class UserProfileRunnable implements Runnable {
   public final int kind;
   public final UserProfileManager manager;

   public UserProfileRunnable(UserProfileManager manager, int kind) {
      this.kind = kind;
      this.manager = manager;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            UserProfileManager.g(this.manager);
            break;

         case 1:
            UserProfileManager.d(this.manager);
            break;

         case 2:
            UserProfileManager.a(this.manager);
            break;

         case 3:
            UserProfileManager.e(this.manager);
            break;

         default:
            UserProfileManager.b(this.manager);
      }

   }
}
