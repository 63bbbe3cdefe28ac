package com.solrino.core;

import java.util.HashMap;

/**
 * Its dismiss callback takes a String-valued map. The same method in
 * SolriNoProvider.SolriNoProviderListener takes an Object-valued map and has the same erasure, so
 * one class cannot implement both listeners.
 */
public interface SolriNoProviderInterface 
{	
	public interface SolriNoProviderListener 
	{	
		//This will be called if we can't load an ad for this provider
  		public abstract void didFailToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info, SolriNoProviderError error);

  		//This will be called right before the ad will be shown to the user.
  		public abstract void didAttempToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);

  		//This will be called after the ad has been presented and the user should now be able to play / replay any video included in that ad.
  		public abstract void didPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);

    	//This will be called when an ad is dismissed by the provider.
  		public abstract void didDismissAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);
	}
	
	/**
	 * Adds preload and offerwall completion callbacks; completion carries the eventValue.
	 */
	public interface SolriNoProviderListenerOptional extends SolriNoProviderListener
	{
		public abstract void didPreloadAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);
		
		//This will be called at the completion of an offerwall if AdsProvider did not get a callback from the SDK before.
		public abstract void didCompleteOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, String> info, double eventValue);	
	}
}
