/*
 * Reads one network's settings from a JSON object into public fields: a name, an "enable" flag
 * that counts as on only when it equals 1, two required keys and three optional strings.
 */
package com.alvolor.sharedlibs.kaAnalytics;

import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONObject;

public class KaAnalyticsNetworkConfigData 
{
	public String networkName;
	public boolean isNetworkEnabled;
	public boolean errorLogging;
	public String releaseKey;
	public String debugKey;
	public String configurationValue3;
	public String configurationValue4;
	public String enabledGEOs;
	
	public KaAnalyticsNetworkConfigData(JSONObject jsonObject)
	{
		try 
		{
			this.networkName = jsonObject.getString("name");
			int networkEnabled = jsonObject.getInt("enable");
			this.isNetworkEnabled = networkEnabled==1;
			this.releaseKey = jsonObject.getString("configurationValue1");
			this.debugKey = jsonObject.getString("configurationValue2");
			
			if(jsonObject.has("configurationValue3"))
				this.configurationValue3 = jsonObject.getString("configurationValue3");
			if(jsonObject.has("configurationValue4"))
				this.configurationValue4 = jsonObject.getString("configurationValue4");
			if(jsonObject.has("enabledGeos"))
				this.enabledGEOs = jsonObject.getString("enabledGeos");
		} 
		catch (Exception e) 
		{
			// A missing required key or a wrong type throws, is logged here and stops parsing, so
			// fields read before the failure keep their values and the rest stay null or false;
			// errorLogging is not read from the JSON at all.
			Log.e("AnalyticsNetworkConfig", "ERROR INITIALIZE", e);
		}
	}
}
