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
         // Drop clears all three lists, so logs still waiting at any stage are lost.
         case 0: {
            Konsole.d("LogQueue", "drop");
            LogQueue queue = this.logQueue;
            queue.queuedLogs.clear();
            queue.incomingLogs.clear();
            queue.pendingLogs.clear();
            return;
         }
         default: {
            LogQueue queue = this.logQueue;
            // Move incoming entries into the main queue, swapping lists when the queue is empty.
            if (queue.incomingLogs.size() != 0) {
               // When the main queue is empty, swapping the lists moves everything without
               // copying, and the old empty main list becomes the new incoming list.
               if (queue.queuedLogs.size() == 0) {
                  PhoenixList incoming = queue.incomingLogs;
                  queue.incomingLogs = queue.queuedLogs;
                  queue.queuedLogs = incoming;
               } else {
                  // Otherwise incoming entries are appended after the queued ones in order, and
                  // the incoming list is emptied for reuse.
                  queue.queuedLogs.addAll(queue.incomingLogs);
                  queue.incomingLogs.clear();
               }
            }
            return;
         }
      }
   }
}
