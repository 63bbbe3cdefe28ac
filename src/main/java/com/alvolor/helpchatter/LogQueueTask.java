package com.alvolor.helpchatter;

import com.cynovik.Konsole;
import com.miterix.LogQueue;
import com.miterix.PhoenixList;

public final class LogQueueTask implements Runnable {
   public final int type;
   public final LogQueue logQueue;

   public LogQueueTask(LogQueue logQueue, int i) {
      this.type = i;
      this.logQueue = logQueue;
   }

   @Override
   public final void run() {
      switch (this.type) {
         // Drop clears both lists, so logs still waiting at any stage are lost.
         case 0: {
            Konsole.d("LogQueue", "drop");
            LogQueue queue = this.logQueue;
            queue.pendingLogs.clear();
            queue.inFlightLogs.clear();
            return;
         }
         default: {
            LogQueue queue = this.logQueue;
            // Move in-flight entries back into the pending queue, swapping lists when it is empty.
            if (queue.inFlightLogs.size() != 0) {
               // When the pending queue is empty, swapping the lists moves everything without
               // copying, and the old empty pending list becomes the new in-flight list.
               if (queue.pendingLogs.size() == 0) {
                  PhoenixList inFlight = queue.inFlightLogs;
                  queue.inFlightLogs = queue.pendingLogs;
                  queue.pendingLogs = inFlight;
               } else {
                  // Otherwise in-flight entries are appended after the pending ones in order, and
                  // the in-flight list is emptied for reuse.
                  queue.pendingLogs.addAll(queue.inFlightLogs);
                  queue.inFlightLogs.clear();
               }
            }
            return;
         }
      }
   }
}
