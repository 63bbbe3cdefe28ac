package com.alvolor.kaadmob.admobmediation;

import android.view.View;

/**
 * Helpers for the AdMob providers' debug logs.
 */
public class AdMobUtils {

	/**
	 Describes a view for a log line: its class, hash, size in px and visibility, or "null"
	 */
	public static String getLogStringForView(View view) {
		if (view == null) {
			return "null";
		}
		String visibility = view.getVisibility() == View.VISIBLE ? "VISIBLE" : view.getVisibility() == View.INVISIBLE ? "INVISIBLE" : "GONE";
		return view.getClass().getSimpleName() + "@" + Integer.toHexString(view.hashCode())
				+ " [" + view.getWidth() + "x" + view.getHeight() + ", " + visibility + "]";
	}
}
