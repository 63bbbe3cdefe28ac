/*
 * Holds an event's name, its category and two maps of metrics that are passed to analytics
 * networks.
 */
package com.alvolor.sharedlibs.kaAnalytics;

import java.util.HashMap;

public class KaEvent {
	public String evntName = "name";
	
	public String category = "category";
	
	public HashMap metrics;
	
	public final HashMap otherMetrics = new HashMap();
	
	public void setMetricsData(HashMap metrics)
	{
		// Stores a shallow copy, so later changes to the caller's map do not reach the event.
		this.metrics = (HashMap)metrics.clone();
	}
	
	public HashMap getMetricsData()
	{
		// Hands out a fresh shallow copy, or an empty map when none was set, so callers do not
		// receive null here.
		if(this.metrics != null)
        {
            return (HashMap)this.metrics.clone();
        }
        
        return new HashMap();
	}

	public Object getOtherMetricsData(String key)
	{
		return otherMetrics.get(key);
	}
	
	//store an extra metric value under the key
	public void addOtherMetricsData(String key, Object value) 
	{
		otherMetrics.put(key, value);
	}
}
