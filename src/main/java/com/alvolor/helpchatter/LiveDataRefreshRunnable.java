/*
 * Defers work for one ComputableLiveData. run calls ComputableLiveData.a on it when type is 0, and
 * ComputableLiveData.b for any other type.
 */
package com.alvolor.helpchatter;

import androidx.lifecycle.ComputableLiveData;

public final class LiveDataRefreshRunnable implements Runnable {
   // selects which live data callback run() invokes
   public final int type;
   public final ComputableLiveData liveData;

   public LiveDataRefreshRunnable(ComputableLiveData liveData, int type) {
      this.type = type;
      this.liveData = liveData;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         ComputableLiveData.a(this.liveData);
         return;
      default:
         ComputableLiveData.b(this.liveData);
      }
   }
}
