/*
 * One object serves as both the success listener and the failure listener for a task, and it
 * forwards each outcome, together with the stored manager, to a static RemoteConfigManager method.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigCallback implements OnSuccessListener, OnFailureListener {
   public final RemoteConfigManager manager;

   public RemoteConfigCallback(RemoteConfigManager manager) {
      this.manager = manager;
   }

   @Override
   public void onFailure(Exception exception) {
      RemoteConfigManager.a(this.manager, exception);
   }

   @Override
   public void onSuccess(Object result) {
      // The result is cast to Boolean, so the task must produce a Boolean or null.
      RemoteConfigManager.b(this.manager, (Boolean)result);
   }
}
