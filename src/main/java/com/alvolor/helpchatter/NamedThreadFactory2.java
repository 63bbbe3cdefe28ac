/*
 * Creates daemon threads, so they never keep the JVM from exiting, and names them from a shared
 * prefix.
 */
package com.alvolor.helpchatter;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
   // 1 uses the prefix as the thread name; anything else appends a counter
   public final int mode;
   public final String namePrefix;
   public final AtomicInteger counter;

   public NamedThreadFactory2(int mode, String namePrefix, AtomicInteger counter) {
      this.mode = mode;
      this.namePrefix = namePrefix;
      this.counter = counter;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      String name;
      switch(this.mode) {
      case 1:
         name = this.namePrefix;
         break;
      default:
         // The counter is incremented before use and may be shared. Starting from 0 with the
         // prefix "io", threads are named io-1, io-2 and so on. Mode 1 leaves the counter
         // untouched.
         name = this.namePrefix + "-" + this.counter.incrementAndGet();
      }

      Thread thread = new Thread(runnable, name);
      thread.setDaemon(true);
      return thread;
   }
}
