/*
 * Sends app events to Localytics after filtering each one through per-event configs from
 * LocalyticsLoggingHelper. A config can block an event outright or cap it per day. An event that
 * passes is tagged, with a customer value increase when a positive amount is attached. The class
 * also registers itself as the Localytics analytics listener once the shared KaLocalyticsManager
 * is initialised. Session and tag callbacks are then forwarded to the optional delegate's
 * updateMetadata.
 */
package com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork;

import android.app.Activity;

import com.alvolor.sharedlibs.KaLocalyticsAnalyticsNetworkDelegate;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkConfigData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.kaAnalytics.KaLocalyticsManager;
import com.alvolor.sharedlibs.kaAnalytics.LocalyticsEventConfig;
import com.alvolor.sharedlibs.kaAnalytics.LocalyticsLoggingHelper;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.localytics.android.AnalyticsListener;
import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class KaLocalyticsAnalyticsNetwork extends KaAnalyticsNetwork implements KaUserConsent, AnalyticsListener {
    /**
     * Key in the event's other metrics data for an Integer amount; a positive value switches to
     * the tagEvent overload that takes an amount.
     */
    public static final String KALOCALYTICS_CUSTOMER_VALUE_INCREASE_AMOUNT = "customerValueIncreaseAmount";
    /**
     * Optional, assigned from outside; every callback checks it for null before notifying it.
     */
    public KaLocalyticsAnalyticsNetworkDelegate delegate;

    public KaLocalyticsAnalyticsNetwork(KaAnalyticsNetworkConfigData analyticNetworkConfigData) {
        networkName = analyticNetworkConfigData.networkName;
        isNetworkEnabled = analyticNetworkConfigData.isNetworkEnabled;
        networkType = KaAnalyticsNetworkType.ANALYTICS_NETWORK_LOCALYTICS;
        // Pushes the enabled flag into the shared manager before the listener registration is
        // tried.
        KaLocalyticsManager.getInstance().setIsLocalyticsAnalyticsEnabledInFlights(isNetworkEnabled);
        initialize();
    }

    /**
     * This method is private and called only from the constructor. If the manager is not
     * initialised at construction, this instance never registers as the listener itself.
     */
    private void initialize() {
        if (isInitialized) return;
        if (isNetworkEnabled && KaLocalyticsManager.getInstance().isInitialized()) {
            try {
                Localytics.setAnalyticsListener(this);
                isInitialized = true;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void logEvent(KaEvent evnt) {
        if (!canLogEvents()) return;
        
        HashMap metricsData = evnt.getMetricsData();
        boolean shouldExitFromLogging = false;
        // Every config for this event name is checked. The first one that blocks the event ends
        // the loop.
        Set<LocalyticsEventConfig> eventConfigs = LocalyticsLoggingHelper.getInstance().getEventConfigsFor(evnt.evntName);

        for (LocalyticsEventConfig eventConfig : eventConfigs) {
            // A "-" attribute makes the config apply to every occurrence of the name, whatever its
            // metrics hold.
            if (eventConfig.getEventAttribute().equals("-")) { //everything is allowed except blacklisted events
                if (!eventConfig.isEnabled()) { //a disabled config blocks the event
                    shouldExitFromLogging = true;
                    break;
                }
                // A limit of zero or less means no daily cap. When a config passes, its counter is
                // incremented before tagging. If a later config in the set then blocks the event,
                // the earlier count is still spent.
                if (eventConfig.getLimitPerDay() > 0) {
                    if (!LocalyticsLoggingHelper.getInstance().hasReachedLogLimitForToday(eventConfig)) {
                        LocalyticsLoggingHelper.getInstance().incrementLogForToday(eventConfig);
                    } else {
                        shouldExitFromLogging = true;
                        break;
                    }
                }
            } else {
                // Calling equals on the config value means a missing attribute, null in the map,
                // simply does not match, and the config is skipped.
                if (eventConfig.getAttributeValue().equals(metricsData.get(eventConfig.getEventAttribute()))) {
                    if (!eventConfig.isEnabled()) { //a disabled config blocks the event
                        shouldExitFromLogging = true;
                        break;
                    }
                    if (eventConfig.getLimitPerDay() > 0) {
                        if (!LocalyticsLoggingHelper.getInstance().hasReachedLogLimitForToday(eventConfig)) {
                            LocalyticsLoggingHelper.getInstance().incrementLogForToday(eventConfig);
                        } else {
                            shouldExitFromLogging = true;
                            break;
                        }
                    }
                }
            }
        }

        if (shouldExitFromLogging) return;

        int amount = 0;
        if (evnt.getOtherMetricsData(KALOCALYTICS_CUSTOMER_VALUE_INCREASE_AMOUNT) != null) {
            // The stored value must be an Integer; the cast unboxes it.
            amount = (int) evnt.getOtherMetricsData(KALOCALYTICS_CUSTOMER_VALUE_INCREASE_AMOUNT);
        }

        if (amount > 0) {
            //log localytics event and data with customer value increase amount
            Localytics.tagEvent(evnt.evntName, metricsData, amount);
        } else {
            //log localytics event and data normally
            Localytics.tagEvent(evnt.evntName, metricsData);
        }
    }

    @Override
    public void doSomethingWithEvent(KaEvent evnt) {

    }

    @Override
    public void logScreenDidAppear(String screenName) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onLocationUpdated() {

    }

    @Override
    public void updateUserDidProvideConsent(boolean didProvide) {
        // Granting consent later does not clear the opt-out here.
        if (!didProvide) {
            Localytics.setOptedOut(true);
        }
    }

    @Override
    public void localyticsSessionWillOpen(boolean isFirstEverSessionForUser, boolean isFirstSessionThisInstall, boolean isOptedOut) {
        // The open callbacks go through notifyDelegate and so depend on canLogEvents. The close
        // and tag callbacks below notify the delegate directly, without that check.
        notifyDelegate();
    }

    @Override
    public void localyticsSessionDidOpen(boolean isFirstEverSessionForUser, boolean isFirstSessionThisInstall, boolean isOptedOut) {
        notifyDelegate();
    }

    @Override
    public void localyticsSessionWillClose() {
        if (delegate != null) {
            delegate.updateMetadata();
        }
    }

    @Override
    public void localyticsDidTagEvent(String s, Map<String, String> map, long l) {
        if (delegate != null) {
            delegate.updateMetadata();
        }
    }

    /**
     * Logging requires all three: the manager initialised, this network enabled, and logging
     * enabled on the manager.
     */
    private boolean canLogEvents() {
        if (!KaLocalyticsManager.getInstance().isInitialized()) return false;
        if (!isNetworkEnabled) return false;
        if (!KaLocalyticsManager.getInstance().isLogEventsEnabled()) return false;
        return true;
    }

    private void notifyDelegate() {
        if (!canLogEvents()) return;
        if (delegate != null) {
            delegate.updateMetadata();
        }
    }
}
