/*
 * Forwards user-acquisition event configs to KaAnalytics: each onLog call logs the config
 * verbosely and sends a KaEvent, passing config.networkType() as its allowed networks.
 */
package com.alvolor.wordxbeachandroid.analytics;

import com.alvolor.sharedlibs.kaAnalytics.KaAnalytics;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.analytics.uaevent.interfaces.UAEventLogListener;
import com.alvolor.wordxbeachandroid.analytics.uaevent.models.UAEventConfig;

class KaAnalyticsUAEventLogListener implements UAEventLogListener {
    public KaAnalyticsUAEventLogListener() {
    }

    @Override
    public final void onLog(UAEventConfig config) {
        Log.v("AnalyticsManager", "UAEventLogListener - config\n" + config);
        // A fresh event is built per call, and only its name is filled from the config.
        KaEvent event = new KaEvent();
        event.evntName = config.name();
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, config.networkType());
    }
}
