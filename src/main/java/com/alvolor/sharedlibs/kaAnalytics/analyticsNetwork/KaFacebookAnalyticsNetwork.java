/*
 * Turns generic KaEvent analytics events into Facebook App Events. logEvent reads the event name
 * and its metrics map, parses numeric fields where needed, and calls one of the log methods. Each
 * log method fills a kaFacebookAppEvent and logs it through the shared AppEventsLogger. Event
 * names not listed in the switch are ignored, and the lifecycle and screen hooks do nothing for
 * this network.
 */
package com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork;

import android.app.Activity;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkConfigData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.kaFacebookManager.kaFacebookAppEvent;

import java.util.HashMap;
import java.util.Locale;

public class KaFacebookAnalyticsNetwork extends KaAnalyticsNetwork {
    public AppEventsLogger logger;
    public Context context;

    public KaFacebookAnalyticsNetwork(KaAnalyticsNetworkConfigData kaAnalyticsNetworkConfigData, Context context){
        this.isNetworkEnabled = kaAnalyticsNetworkConfigData.isNetworkEnabled;
        this.networkType = KaAnalyticsNetworkType.ANALYTICS_NETWORK_FACEBOOK;
        this.networkName = kaAnalyticsNetworkConfigData.networkName;
        this.context = context;
        // The logger exists only for an enabled network; logEvent checks for it, so a disabled
        // network drops every event.
        if(this.isNetworkEnabled)
            logger = AppEventsLogger.newLogger(context);
    }

    public final void logAdImpression() {
        kaFacebookAppEvent fbEvent = new kaFacebookAppEvent(this.logger);
        // enabled is false on debuggable builds, and each log method sets it the same way.
        fbEvent.enabled = !AppInfo.debuggable();
        fbEvent.name = "AdImpression";
        fbEvent.log();
    }

    public final void logPurchaseStart(HashMap<String,String> evntData) {
        // Defaults to 0 when the map has no value entry; for example, value "4.99" sums 4.99. A
        // non-numeric value makes Float.parseFloat throw.
        float amount = 0;
        String value = evntData.get("value");

        if (null != value) {
            amount = Float.parseFloat(value);
        }

        String id = evntData.get("iap_id");
        String type = evntData.get("iap_name");

        kaFacebookAppEvent fbEvent = new kaFacebookAppEvent(this.logger);
        fbEvent.enabled = !AppInfo.debuggable();
        fbEvent.name = "fb_mobile_initiated_checkout";
        fbEvent.valueToSum = amount;
        fbEvent.quantity = 1;
        // Currency is fixed to USD for every checkout and purchase event sent from here.
        fbEvent.currency = "USD";
        fbEvent.contentId = id;
        fbEvent.contentType = type;
        fbEvent.log();
    }

    public final void logRetentionMilestone(int retentionDayId) {
        kaFacebookAppEvent fbEvent = new kaFacebookAppEvent(this.logger);
        fbEvent.enabled = !AppInfo.debuggable();
        // The event name is a string resource used as a format with the day id; Locale.ENGLISH
        // keeps the digits in ASCII form, so day 7 fills in 7.
        fbEvent.name = String.format(Locale.ENGLISH, context.getResources().getString(R.string.event_retention_milestone), retentionDayId);
        fbEvent.log();
    }

    public void logSpentCredits(float coinsAmount) {
        kaFacebookAppEvent fbEvent = new kaFacebookAppEvent(this.logger);
        fbEvent.enabled = !AppInfo.debuggable();
        fbEvent.name = "fb_mobile_spent_credits";
        // Each call counts as one spend, with the coin amount summed as the event's value.
        fbEvent.valueToSum = coinsAmount;
        fbEvent.quantity = 1;
        fbEvent.contentType = "softCurrency";
        fbEvent.log();
    }

    public final void logPuzzleComplete(int levelId) {
        // Only this one level id is forwarded to the milestone log; other completed levels are not
        // sent.
        if (levelId == 31) {
            logPuzzleMilestone(levelId);
        }
    }

    public final void logPuzzleMilestone(int levelId) {
        kaFacebookAppEvent fbEvent = new kaFacebookAppEvent(this.logger);
        fbEvent.enabled = !AppInfo.debuggable();
        // Formats the level id into the milestone resource string with Locale.US, so level 31
        // yields that string with 31 in place.
        fbEvent.name = String.format(Locale.US, context.getString(R.string.event_puzzle_milestone_firebase), levelId);
        fbEvent.log();
    }

    public final void logTutorialCompletion() {
        kaFacebookAppEvent fbEvent = new kaFacebookAppEvent(this.logger);
        fbEvent.enabled = !AppInfo.debuggable();
        fbEvent.name = "fb_mobile_tutorial_completion";
        fbEvent.log();
    }

    public final void logPurchase(HashMap<String,String> evntData) {
        float amount = 0;
        String value = evntData.get("value");

        if (null != value) {
            amount = Float.parseFloat(value);
        }

        String id = evntData.get("iap_id");
        String type = evntData.get("iap_name");

        kaFacebookAppEvent fbEvent = new kaFacebookAppEvent(this.logger);
        fbEvent.enabled = !AppInfo.debuggable();
        fbEvent.valueToSum = amount;
        fbEvent.quantity = 1;
        fbEvent.currency = "USD";
        fbEvent.contentId = id;
        fbEvent.contentType = type;
        // Calls logPurchase instead of log and sets no name, so this path depends on the amount
        // and currency set above.
        fbEvent.logPurchase();
    }

    @Override
    public void logEvent(KaEvent evnt) {
        // Null when the network was built disabled.
        if(logger == null)
            return;

        HashMap<String,String> evntData = evnt.getMetricsData();
        switch (evnt.evntName){
            case "Retention_Day":
                String retentionDayIdValueText = evntData.get("retention_day_identifier");
                if (null != retentionDayIdValueText) {
                    // Integer.parseInt throws on a non-numeric identifier; a missing identifier
                    // skips the log.
                    int retentionDayIdValue = Integer.parseInt(retentionDayIdValueText);
                    logRetentionMilestone(retentionDayIdValue);
                }
                break;
            case "Purchase_Complete":
                logPurchase(evntData);
                break;
            case "Ad_Video_Success":
                logAdImpression();
                break;
            case "Puzzle_Complete":
                String levelIdValueText = evntData.get("level_identifier");
                if (null != levelIdValueText) {
                    int levelId = Integer.parseInt(levelIdValueText);
                    logPuzzleComplete(levelId);
                } else {
                    // Returning here has the same effect as the break below, since nothing follows
                    // the switch.
                    return;
                }
                break;
            case "Coins_Spent":
                String coinsAmountValueText = evntData.get("Coins_Amount");
                if (null != coinsAmountValueText) {
                    // Read from the Coins_Amount key; for example, "120" logs 120.0 spent.
                    float coinsAmount = Float.parseFloat(coinsAmountValueText);
                    logSpentCredits(coinsAmount);
                }
                break;
            case "Tutorial_Complete":
                logTutorialCompletion();
                break;
            case "Purchase_Start":
                logPurchaseStart(evntData);
                break;
            default:
                break;
        }
    }

    @Override
    public void doSomethingWithEvent(KaEvent evnt) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onLocationUpdated() {

    }

    @Override
    public void logScreenDidAppear(String screenName) {

    }
}
