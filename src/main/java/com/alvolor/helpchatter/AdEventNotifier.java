/*
 * Static helpers that forward ad lifecycle events to an AdapterAdInteractionListener. Each calls
 * the matching no-argument listener method and ignores its extraInfo map.
 */
package com.alvolor.helpchatter;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;

import java.util.Map;

public abstract class AdEventNotifier {
	/**
	 * A null listener throws NullPointerException, since none of these methods checks it.
	 */
	public static void notifyAdStarted(AdapterAdInteractionListener adInteractionListener, Map extraInfo) {
		adInteractionListener.onAdStarted();
	}

	public static void notifyAdVisible(AdapterAdInteractionListener adInteractionListener, Map extraInfo) {
		adInteractionListener.onAdVisible();
	}

	public static void notifyAdEnded(AdapterAdInteractionListener adInteractionListener, Map extraInfo) {
		adInteractionListener.onAdEnded();
	}

	public static void notifyAdClosed(AdapterAdInteractionListener adInteractionListener, Map extraInfo) {
		adInteractionListener.onAdClosed();
	}
}
