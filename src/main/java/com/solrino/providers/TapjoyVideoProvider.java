/*
 * Plugs the Tapjoy SDK into the SolriNo video provider base. configurationValue1 is the connect
 * key, and configurationValue2 names the placement fetched once the connection succeeds. requestAd
 * clears the inherited canRequestAds flag while content loads. The placement callbacks then update
 * canRequestAds and didFailToFetchAd and pass shown and dismissed events to the provider listener.
 * presentAd shows content when ready, or reports a not-ready error. Consent changes are forwarded
 * to Tapjoy's GDPR settings.
 */
package com.solrino.providers;

import android.app.Activity;

import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.consent.ConsentChangeListener;
import com.alvolor.sharedlibs.consent.ConsentManager;
import com.alvolor.sharedlibs.logging.Logger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;

public class TapjoyVideoProvider extends SolriNoVideoProvider implements ConsentChangeListener, TJPlacementListener {

    /**
     * Stays null until the connection succeeds or requestAd creates it. While it is null,
     * isReadyToPresentAd returns false.
     */
    TJPlacement tjPlacement;

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);

        Tapjoy.connect(activity.getApplicationContext(), configurationValue1, null, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                tjPlacement = Tapjoy.getPlacement(configurationValue2, TapjoyVideoProvider.this);
                Logger.log("Tapjoy", "Connected");
            }

            @Override
            public void onConnectFailure() {

            }
        });

        // These flags are set right away, before the connection finishes. An early requestAd then
        // creates the placement but skips requestContent until Tapjoy reports connected.
        this.canRequestAds = true;
        this.didFailToFetchAd = false;
    }

    @Override
    public boolean isReadyToPresentAd() {

        if (!super.isReadyToPresentAd()) {
            return false;
        }

        if (!Tapjoy.isConnected()) {
            return false;
        }

        if (this.tjPlacement == null) {
            return false;
        }

        // The content must be both available and ready. Available content that is still loading
        // does not count.
        return this.tjPlacement.isContentAvailable() && this.tjPlacement.isContentReady();
    }

    @Override
    protected void requestAd() {
        super.requestAd();

        if (!isReadyToPresentAd()) {
            if (this.tjPlacement == null) {
                // The placement may be created before the connection exists, so a later call only
                // needs to request its content.
                tjPlacement = Tapjoy.getPlacement(configurationValue2, TapjoyVideoProvider.this);
            }

            if (Tapjoy.isConnected()) {
                // Further requests are blocked until onRequestFailure, a request with no ready
                // content, or onContentShow sets the flag again.
                this.canRequestAds = false;
                this.tjPlacement.requestContent();
                Logger.log("Tapjoy", "Load Ad");
            }
        }
    }

    @Override
    public void presentAd() {
        super.presentAd();

        if (isReadyToPresentAd()) {
            this.tjPlacement.showContent();
        }
        else {
            HashMap<String,String> errorMap = new HashMap<String, String>();

            errorMap.put("details", "Not ready to present Ad");

            // The listener receives a "details" map and the not-ready error code, rather than an
            // empty show.
            this.solriNoProviderListener.onAdError(this, errorMap, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    /***
     *
     * Lifecycle
     *
     */

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);

        Tapjoy.onActivityStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        // Tapjoy is stopped before the base class, the reverse of the order used in onStart.
        Tapjoy.onActivityStop(activity);

        super.onStop(activity);
    }

    /***
     *
     * TJPlacementListener
     *
     */

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        // A successful request without ready content counts as a failed fetch and allows a new
        // request. Ready content leaves canRequestAds false until the ad is shown.
        if (tjPlacement.isContentReady()) {
            this.didFailToFetchAd = false;
        }
        else {
            this.didFailToFetchAd = true;
            this.canRequestAds = true;
        }
    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        this.canRequestAds = true;
        this.didFailToFetchAd = true;
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        this.didFailToFetchAd = false;
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        // Showing the ad re-enables requests, so the next ad can load while this one plays.
        this.canRequestAds = true;

        this.solriNoProviderListener.onAdShown(this, null);
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        this.solriNoProviderListener.onAdDismissed(this, null);
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

    }

    /***
     *
     * GDPR
     *
     */

    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent) {
        // Tapjoy
        boolean isSubjectToGdpr = ConsentManager.isSubjectToGdpr() ? true : false;
        // Tapjoy takes consent as a string: "1" when consent was given, "0" when it was not.
        String userConsentString = userDidProvideConsent ? "1" : "0";

        Tapjoy.subjectToGDPR(isSubjectToGdpr);
        Tapjoy.setUserConsent(userConsentString);
    }


}
