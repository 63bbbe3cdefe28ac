/*
 * Fans analytics calls out to a list of pluggable network objects. The caller loads the networks
 * once, and loading also makes this object each network's callback target. Later event, screen,
 * activity-lifecycle and app pause/resume calls loop over the list and forward to each enabled
 * network; some variants also filter by a network-type bit mask. Success and failure reports from
 * a network come back through the two callback methods and go on to the optional app-level
 * delegate. Only logEventWithAllowedNetworks leaves the calling thread, handing its work to the
 * analytics handler thread.
 */
package com.alvolor.sharedlibs.kaAnalytics;

import android.app.Activity;

import com.alvolor.sharedlibs.utils.KaHandlerThread;

import java.util.ArrayList;

public class KaAnalytics implements KaAnalyticsNetworkDelegate
{
    //instance
    public static KaAnalytics sharedInstance;
    
    /**
     * Lazily creates the single shared instance on the first call and returns that same object on
     * every later call.
     */
    public static KaAnalytics getSharedInstance()
    {
        if(sharedInstance == null)
        {
            sharedInstance = new KaAnalytics();
        }
        
        return sharedInstance;
    }
    
    /**
     * App-level listener for per-network success and failure; it may stay null, and the callbacks
     * below then drop the report.
     */
    public KaAnalyticsDelegate delegate;
    
    //log this using our one and only thread
    public final KaHandlerThread handlerThread = new KaHandlerThread("AnalyticsThread");
    
    //loaded analytics networks
    public ArrayList networks = new ArrayList();

    //load the networks and register as their delegate
    public void loadAllNetworksFromAnalyticsNetworksArray(ArrayList<KaAnalyticsNetwork> analyticsNetworks)
    {
        if(analyticsNetworks != null)
        {
            // The list is copied, so later changes to the caller's list do not alter the loaded
            // networks; a null argument skips this block and keeps the previous list.
            this.networks = new ArrayList(analyticsNetworks);
            int r = 0;
            // Registering this object as each network's delegate routes the networks' success and
            // failure reports to analyticsNetworkDidLog and analyticsNetworkDidFailToLog.
            for(int l = this.networks.size(); r < l; r++)
            {
				((KaAnalyticsNetwork)this.networks.get(r)).delegate = this;
            }
        }
    }

    //log event to all enabled networks
    public void logEvent(KaEvent kaEvent)
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
			KaAnalyticsNetwork kaAnalyticsNetwork = (KaAnalyticsNetwork)networks.get(i);
			
			// Disabled networks are skipped; the flag is read on every call, so flipping it on a
			// loaded network takes effect on the next event.
			if(kaAnalyticsNetwork.isNetworkEnabled)
            {
                kaAnalyticsNetwork.logEvent(kaEvent);
            }
        }
    }
    
    //pass the event to enabled networks whose type is fully contained in the given mask
    public void doSomethingWithEvent(KaEvent event, KaAnalyticsNetworkType whichNetworks)
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
            KaAnalyticsNetwork kaAnalyticsNetwork = (KaAnalyticsNetwork)networks.get(i);
            
            // A network passes only if every bit of its type value is set in the mask: a type of 4
            // passes a mask of 6, since 6 & 4 = 4, but a type of 3 fails a mask of 1, since 1 & 3
            // = 1.
            boolean kaAnalyticsNetworksAllowed = (whichNetworks.value & kaAnalyticsNetwork.networkType.value) == kaAnalyticsNetwork.networkType.value;
            
            if(kaAnalyticsNetwork.isNetworkEnabled && kaAnalyticsNetworksAllowed)
            {
                kaAnalyticsNetwork.doSomethingWithEvent(event);
            }
        }
    }

    //log event to allowed networks on the analytics thread
    public void logEventWithAllowedNetworks(KaEvent kaEvent, KaAnalyticsNetworkType whichNetworks)
    {
        // Returns at once; the task runs later on the analytics thread and reads the networks list
        // at that time. It admits a network when its type shares any bit with the mask, which is
        // looser than the containment test used by the synchronous methods.
        handlerThread.doRunnable(new LogEventToAllowedNetworksTask(this, whichNetworks, kaEvent));
    }
    
    public void logScreenDidAppear(String screenName)
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
			KaAnalyticsNetwork kaAnalyticsNetwork = (KaAnalyticsNetwork)networks.get(i);
			
			if(kaAnalyticsNetwork.isNetworkEnabled)
            {
                kaAnalyticsNetwork.logScreenDidAppear(screenName);
            }
        }
    }

    //log screen appear to all allowed networks
    public void logScreenDidAppearWithAllowedNetworks(String screenName, KaAnalyticsNetworkType whichNetworks)
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
            KaAnalyticsNetwork kaAnalyticsNetwork = (KaAnalyticsNetwork)networks.get(i);
            
            // Same containment test as doSomethingWithEvent, applied to screen-appear logging.
            boolean kaAnalyticsNetworksAllowed = (whichNetworks.value & kaAnalyticsNetwork.networkType.value) == kaAnalyticsNetwork.networkType.value;
            
            if(kaAnalyticsNetwork.isNetworkEnabled && kaAnalyticsNetworksAllowed)
            {
                kaAnalyticsNetwork.logScreenDidAppear(screenName);
            }
        }
    }

    //Functions From Android Activity
    public void onCreate(Activity activity)
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
			KaAnalyticsNetwork kaAnalyticsNetwork = (KaAnalyticsNetwork)networks.get(i);
			
			if(kaAnalyticsNetwork.isNetworkEnabled)
            {
                kaAnalyticsNetwork.onCreate(activity);
            }
        }
    }

    //Functions From Android Activity
    public void onResume(Activity activity)
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
			KaAnalyticsNetwork kaAnalyticsNetwork = (KaAnalyticsNetwork)networks.get(i);
			
			if(kaAnalyticsNetwork.isNetworkEnabled)
            {
                kaAnalyticsNetwork.onResume(activity);
            }
        }
    }
    
    //Functions From Android Activity
    public void onPause(Activity activity)
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
			KaAnalyticsNetwork kaAnalyticsNetwork = (KaAnalyticsNetwork)networks.get(i);
			
			if(kaAnalyticsNetwork.isNetworkEnabled)
            {
                kaAnalyticsNetwork.onPause(activity);
            }
        }
    }
    
    //Functions From Android Activity
    public void onDestroy(Activity activity)
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
			KaAnalyticsNetwork kaAnalyticsNetwork = (KaAnalyticsNetwork)networks.get(i);
			
			if(kaAnalyticsNetwork.isNetworkEnabled)
            {
                kaAnalyticsNetwork.onDestroy(activity);
            }
        }
    }
    
    public void onApplicationResume()
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
			KaAnalyticsNetwork kaAnalyticsNetwork  = (KaAnalyticsNetwork)networks.get(i);
			
			if(kaAnalyticsNetwork.isNetworkEnabled)
            {
                kaAnalyticsNetwork.onApplicationResume();
            }
        }
    }
    
    public void onApplicationPause()
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
			KaAnalyticsNetwork kaAnalyticsNetwork = (KaAnalyticsNetwork)networks.get(i);
			
			if(kaAnalyticsNetwork.isNetworkEnabled)
            {
                kaAnalyticsNetwork.onApplicationPause();
            }
        }
    }
    
    public void onLocationUpdated()
    {
        int i = 0;
        for(int j = networks.size(); i < j; i++)
        {
			KaAnalyticsNetwork kaanalyticsNetwork = (KaAnalyticsNetwork)this.networks.get(i);
			
			// Unlike the other broadcasts, this one reaches every loaded network whether or not it
			// is enabled.
			kaanalyticsNetwork.onLocationUpdated();
        }
    }
    
    
    //delegate
    
    public void analyticsNetworkDidLog(KaAnalyticsNetwork analyticsNetwork)
    {
        // Both callbacks do nothing until the app sets a delegate.
        if(this.delegate != null)
        {
            this.delegate.analyticsLogDidSucceed(analyticsNetwork);
        }
    }
    
    public void analyticsNetworkDidFailToLog(KaAnalyticsNetwork analyticsNetwork)
    {
        if(this.delegate != null)
        {
            this.delegate.analyticsLogDidFail(analyticsNetwork);
        }
    }
}
