/*
 * Decides whether the Google Play exclusive popup may appear. It may only when the flag is
 * enabled, the popup was never shown and the matching purchase is absent.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.managers.UserManager;

public class GooglePlayExclusivePopupManager
{
	public boolean enabled = false;
	
	public void setEnabled(boolean flag)
	{
		enabled = flag;
	}
	
	/**
	 * Checks run in order and stop at the first false; the popup state is read before the purchase
	 * state.
	 */
	public boolean shouldShowPopup()
	{
		if (!enabled)
		{
			return false;
		}
		
		boolean hasShownPopup = UserManager.sharedInstance().getHasShownGooglePlayExclusivePopup();
		if (hasShownPopup)
		{
			return false;
		}
		
		boolean hasPurchasedPackage = UserManager.sharedInstance().getHasPurchasedGooglePlayExclusiveIAP();
		if (hasPurchasedPackage)
		{
			return false;
		}
		
		return true;
	}
}
