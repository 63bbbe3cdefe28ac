/*
 * Static helpers that forward ad load, open, click and show-failure notifications to an
 * AdapterAdListener, one listener call per helper.
 */
package com.alvolor.helpchatter;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import java.util.Map;

public abstract class AdapterAdEvents {
    public static void notifyAdClicked(AdapterAdListener adapterAdListener, Map map) {
        adapterAdListener.onAdClicked();
    }

    /**
     * The error type, code and message pass through to onAdLoadFailed unchanged and in the same
     * order.
     */
    public static void notifyAdLoadFailed(AdapterAdListener adapterAdListener, AdapterErrorType adapterErrorType, int i, String str, Map map) {
        adapterAdListener.onAdLoadFailed(adapterErrorType, i, str);
    }

    public static void notifyAdLoadSuccess(AdapterAdListener adapterAdListener, Map map) {
        adapterAdListener.onAdLoadSuccess();
    }

    public static void notifyAdOpened(AdapterAdListener adapterAdListener, Map map) {
        adapterAdListener.onAdOpened();
    }

    /**
     * Show failures carry only a code and a message, with no error type, unlike load failures.
     */
    public static void notifyAdShowFailed(AdapterAdListener adapterAdListener, int i, String str, Map map) {
        adapterAdListener.onAdShowFailed(i, str);
    }
}
