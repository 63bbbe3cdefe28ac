package com.alvolor.sharedlibs.kaAnalytics;

import java.util.ArrayList;

/**
 * Runnable posted by KaAnalytics to its analytics thread; it logs one event to the enabled
 * networks that match a type mask.
 */
public final class LogEventToAllowedNetworksTask
implements Runnable
{
public final KaAnalytics analytics;

public final KaAnalyticsNetworkType type;

public final KaEvent event;

public LogEventToAllowedNetworksTask(KaAnalytics analytics, KaAnalyticsNetworkType whichNetworks, KaEvent kaEvent)
{
  this.analytics = analytics;
  type = whichNetworks;
  event = kaEvent;
}

@Override
public final void run()
{
	// The list is read when the task runs, not when it was created, so a reload in between changes
	// which networks are reached.
	ArrayList networks = analytics.networks;
  
	int i = 0;
    for(int j = networks.size(); i < j; i++)
    {
		KaAnalyticsNetwork kaAnalyticsNetwork = (KaAnalyticsNetwork)networks.get(i);
		
		// Any shared bit admits the network: a mask of 6 admits types 2, 4 and 6 alike.
		boolean kaAnalyticsNetworksAllowed = (type.value & kaAnalyticsNetwork.networkType.value) != 0;
		
		if((kaAnalyticsNetwork.isNetworkEnabled) && (kaAnalyticsNetworksAllowed))
        {
            System.out.println(kaAnalyticsNetwork.networkName);
            System.out.println(event.evntName);
            kaAnalyticsNetwork.logEvent(event);
        }
    }
}
}
