/*
 * A Runnable that carries up to three objects and an int, and when run performs one of three
 * actions chosen by kind, casting the objects to whatever that action needs. Kind 0 forwards to
 * B.j, kind 1 runs a transport upload step for a TransportContext and then a completion runnable,
 * and any other kind forwards to com.applovin.impl.sdk.m.b.
 */
package com.alvolor.helpchatter;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.ironsource.B;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import j$.util.Objects;

public final class TaskDispatcher
  implements Runnable
{
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  public final int count;
  
  public TaskDispatcher(int count, int kind, Object first, Object second, Object third)
  {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.count = count;
    this.third = third;
  }
  
  /**
   * Fixes kind at 2, so run takes the default branch and passes the arguments back to m.b in this
   * same order.
   */
  public TaskDispatcher(com.applovin.impl.sdk.m first, String third, int count, String second)
  {
    kind = 2;
    this.first = first;
    this.third = third;
    this.count = count;
    this.second = second;
  }
  
  @Override
  public final void run()
  {
    switch (kind)
    {
    case 0: 
      B.j((B)first, (AdapterErrorType)second, count, (String)third);
      return;
    // Here first is the Uploader, second the TransportContext, count the attempt number and third
    // the completion runnable.
    case 1: 
      Uploader uploader = (Uploader)first;
      TransportContext transportContext = (TransportContext)second;
      int i = count;
      Runnable runnable = (Runnable)third;
      SynchronizationGuard synchronizationGuard = uploader.f;
      try
      {
        EventStore eventStore = uploader.c;
        Objects.requireNonNull(eventStore);
        // The event store step runs as one critical section under the uploader's
        // SynchronizationGuard before the network is checked.
        synchronizationGuard.runCriticalSection(new MultiListenerAdapter(eventStore, 27));
        // getActiveNetworkInfo returns null when there is no network, and that case takes the same
        // branch as a disconnected one.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)uploader.a.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            uploader.logAndUpdateState(transportContext, i);
          } else {
        	  synchronizationGuard.runCriticalSection(new EventDispatcher(uploader, transportContext, i, 4));
          }
      }
      catch (SynchronizationException localSynchronizationException)
      {
    	  // When the guard cannot be entered, the context is rescheduled with the count raised by
    	  // one, so attempt 2 is scheduled as 3.
    	  WorkScheduler workScheduler = uploader.d;
    	  workScheduler.schedule(transportContext, i + 1);
      }
      finally
      {
        // The completion runnable runs on every exit: success, rescheduling, or any other
        // exception.
        runnable.run();
      }
      return;
    default: 
      com.applovin.impl.sdk.m.b((com.applovin.impl.sdk.m)first, (String)third, count, (String)second);
      return;
    }
  }
}
